/*
 * Reacts to the contacts-upload-complete broadcast from the Digits SDK. It shows a toast, sets the
 * IsContactLoaded flag in the Up4WHATShPref preferences and then opens MyFriendsActivity. Any
 * other action is ignored.
 */
package telnevan.com.up4what.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.digits.sdk.android.ContactsUploadResult;

import telnevan.com.up4what.view.activities.MyFriendsActivity;

public class MyResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant avoids a NullPointerException when the intent has no
        // action.
        if ("com.digits.sdk.android.UPLOAD_COMPLETE".equals(intent.getAction())) {
            ContactsUploadResult result = intent.getParcelableExtra("com.digits.sdk.android.UPLOAD_COMPLETE_EXTRA");
            Toast.makeText(context, "You can now join the fun with your friends", Toast.LENGTH_SHORT).show();
            SharedPreferences settings = context.getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("IsContactLoaded", true); // Storing boolean
            // commit writes synchronously, so the flag is stored before the activity starts.
            editor.commit(); // commit changes
            Intent _intentMyFriendsActivity = new Intent(context, MyFriendsActivity.class);
            // A receiver's context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from such a context.
            _intentMyFriendsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(_intentMyFriendsActivity);
        }
    }
}
