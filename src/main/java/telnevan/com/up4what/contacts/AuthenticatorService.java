/*
 * Bound service that exposes AccountAuthenticator's binder to the system.
 */
package telnevan.com.up4what.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands Android the account authenticator of the contacts account.
 */
public class AuthenticatorService extends Service {
	private AccountAuthenticator authenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs before onBind, so onBind finds it set.
		authenticator = new AccountAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}
}
