/*
 * A broadcast receiver with an empty onReceive, so every intent delivered to it has no effect.
 */
package telnevan.com.up4what.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class smsBroadcastaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
