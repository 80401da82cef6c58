/*
 * Sends info messages to the Android log under one fixed tag.
 */
package telnevan.com.up4what.contacts;

public class Log {

	private static String TAG = "itsc.chat.vent.contacts";

	public static void i(String message) {
		android.util.Log.i(TAG, message);
	}

}
