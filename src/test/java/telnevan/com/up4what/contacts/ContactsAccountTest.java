/*
 * Follows the contacts authenticator's account-adding path. Binding the service gives its
 * authenticator, and the authenticator's addAccount answer carries an intent for
 * AuthenticatorActivity. Running that activity twice must leave a single account named Vent, with
 * automatic sync turned on for the contacts authority.
 */
package telnevan.com.up4what.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsAccountTest {

    @Test
    public void addingTheAccountGoesThroughAuthenticatorActivity() throws Exception {
        // The permission is granted before the service is built, so the account-manager calls made
        // later in the flow are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        AuthenticatorService service = Robolectric.buildService(AuthenticatorService.class).create().get();
        // onBind with the authenticator action returns the binder. In the same process,
        // asInterface hands back the local stub object.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // A one-slot array holds the Bundle the response callback receives.
        final Bundle[] answer = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) { answer[0] = value; }
            public void onRequestContinued() { }
            public void onError(int errorCode, String errorMessage) { }
        }, "itsc.chat.vent.contacts", null, null, new Bundle());
        Intent intent = answer[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());

        // The activity runs twice to check that a second add does not create a duplicate account.
        // Each run must set RESULT_OK and finish.
        for (int i = 0; i < 2; i++) {
            Activity activity = Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
        Account[] accounts = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("itsc.chat.vent.contacts");
        assertEquals(1, accounts.length);
        assertEquals("Vent", accounts[0].name);
        // Automatic sync must be on for the contacts provider authority on the new account.
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], ContactsContract.AUTHORITY));
    }
}
