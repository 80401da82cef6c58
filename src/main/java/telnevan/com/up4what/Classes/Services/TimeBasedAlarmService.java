/*
 * Shows a long toast when the service is created, then stops itself at once. onBind returns null,
 * so the service cannot be bound.
 */
package telnevan.com.up4what.Classes.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

@SuppressLint("SimpleDateFormat")
public class TimeBasedAlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate() {
        // code to execute when the service is first created
        super.onCreate();
        Toast.makeText(this, "Service Started succesfully", Toast.LENGTH_LONG).show();
        stopSelf();
    }
}
