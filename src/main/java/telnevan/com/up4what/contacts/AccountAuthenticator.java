/*
 * Answers AccountManager for the contacts account. addAccount returns an intent for AccountManager
 * to launch, editProperties and getAuthToken throw, and the other requests return null.
 */
package telnevan.com.up4what.contacts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Authenticator of the itsc.chat.vent.contacts account type: adding an account opens
 * AuthenticatorActivity, which adds it.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
	/**
	 * Kept from construction because addAccount needs it to build the intent.
	 */
	private final Context context;

	public AccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
		Log.i("addAccount");
		Intent intent = new Intent(context, AuthenticatorActivity.class);
		// The response travels with the intent so AuthenticatorActivity can report the result back
		// to AccountManager.
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		Bundle bundle = new Bundle();
		// A bundle holding KEY_INTENT, instead of an account, asks AccountManager to start that
		// activity.
		bundle.putParcelable(AccountManager.KEY_INTENT, intent);
		return bundle;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		// Callers that ask to edit properties or for a token get UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}
}
