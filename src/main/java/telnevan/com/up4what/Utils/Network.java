/*
 * Reports whether the device has an active, connected network.
 */
package telnevan.com.up4what.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network
{
	/**
	 * True when the active network is connected.
	 */
	public boolean isNetworkAvailable(Context _context)
	{
		ConnectivityManager
		_connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo
		_networkInfo = _connectivityManager.getActiveNetworkInfo();

		// Null means there is no active network at all; a network that is still connecting also
		// counts as unavailable.
		return _networkInfo != null && _networkInfo.isConnected();
	}
}
