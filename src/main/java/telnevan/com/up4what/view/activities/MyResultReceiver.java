/*
 * Handles the broadcast sent when a Digits contacts upload completes; other actions are ignored.
 * On that broadcast it shows a toast, sets the "IsContactLoaded" flag in the app's preference
 * file, and starts a background contact-match lookup. It then opens MyFriendsActivity in a new
 * task and starts ReadContactsService. The lookup task runs apart from the receiver and reports
 * its matches only through its own callback.
 */
package telnevan.com.up4what.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.digits.sdk.android.Contacts;
import com.digits.sdk.android.ContactsCallback;
import com.digits.sdk.android.ContactsUploadResult;
import com.digits.sdk.android.Digits;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import telnevan.com.up4what.Classes.Services.ReadContactsService;

public class MyResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action string is acted on; any other intent reaching the receiver returns
        // without effect.
        if ("com.digits.sdk.android.UPLOAD_COMPLETE".equals(intent.getAction())) {
            ContactsUploadResult result = intent.getParcelableExtra("com.digits.sdk.android.UPLOAD_COMPLETE_EXTRA");

            Toast.makeText(context, "You can now join the fun with your friends", Toast.LENGTH_SHORT).show();
            // Same preference file ProfileActivity reads, opened in private mode.
            SharedPreferences settings = context.getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor=settings.edit();
            editor.putBoolean("IsContactLoaded", true);
            // commit() writes synchronously, so the flag is already stored when the activity and
            // service below start.
            editor.commit();

            try
            {
                // From Honeycomb on, the task is put on the shared thread-pool executor
                // explicitly; older versions use plain execute().
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    new GetContactsFromDigits().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else{
                    new GetContactsFromDigits().execute();
                }
            }
            catch(Exception ex)
            {
                ex.toString();
            }

            final Intent _intentMyFriendsActivity = new Intent(context,
                    MyFriendsActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            _intentMyFriendsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(_intentMyFriendsActivity);

            // Copies the phone book into the Contact table, once.
            context.startService(new Intent(context, ReadContactsService.class));

        }
    }

    /**
     * Background task that asks the Digits contacts client for matches among uploaded contacts.
     */
    class GetContactsFromDigits extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {

        }
        @Override
        protected void onPostExecute(Boolean result)
        {

        }
        @Override
        protected Boolean doInBackground(String... params)
        {
            // Stays true on every path, including a caught exception.
            Boolean _boolIsVerified = true;
            try
            {
                // The lookup is asynchronous, so doInBackground returns before success or failure
                // is called.
                Digits.getInstance().getContactsClient().lookupContactMatches(null, null, new ContactsCallback<Contacts>() {
                    @Override
                    public void success(Result<Contacts> result) {
                        // users can be null when the response carries no matched users, so it is
                        // checked before use.
                        if (result.data.users != null) {
                            result.toString();
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        exception.toString();
                    }
                });
            }
            catch(Exception ex)
            {
                ex.toString();
            }
            return _boolIsVerified;
        }
    }
}
