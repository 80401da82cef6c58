/*
 * Handles the screen the system opens when this app is asked to add an account. Without showing
 * anything, it registers a fixed account directly with AccountManager and turns on automatic
 * contacts sync for it. It then hands the account name, type and token back as the result and
 * finishes.
 */
package telnevan.com.up4what.contacts;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {
	
	private AccountManager mAccountManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This Log is the package's own Log class, not android.util.Log.
		Log.i("AuthenticatorActivity");

		final Intent res = new Intent();
		res.putExtra(AccountManager.KEY_ACCOUNT_NAME, "Vent");
		res.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "itsc.chat.vent.contacts");
		res.putExtra(AccountManager.KEY_AUTHTOKEN, "12345");
		Account account = new Account("Vent","itsc.chat.vent.contacts");

		mAccountManager = AccountManager.get(this); 
		
		// No password or user data is stored; if the account already exists, the call returns
		// false and changes nothing.
		mAccountManager.addAccountExplicitly(account, null, null);
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
    
		// The result bundle must be set before finish so the caller that asked for the account
		// receives it.
		setAccountAuthenticatorResult(res.getExtras());
		setResult(RESULT_OK, res);
		finish();
	}

}
