/*
 * A bound service that hands itself to clients through MyBinder. A client binds, calls getService,
 * registers a ServiceCallsBack with setServiceClient, and then calls getConnectionState, which
 * pushes a counter value to that callback.
 */
package telnevan.com.up4what.Classes.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessagingService extends Service {
    /**
     * The counter is static, so every instance of the service shares it.
     */
    static int counter = 0;
    MyBinder myBinder = new MyBinder();
    ServiceCallsBack client;

    /**
     * Passing null clears the registered client.
     */
    public void setServiceClient(ServiceCallsBack mClient) {
        if (mClient == null) {
            this.client = null;
        } else {
            this.client = mClient;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "HH:mm:ss MM/dd/yyyy", Locale.US);
        return dateFormat.format(new Date());
    }

    /**
     * A client must be registered first. The counter is incremented twice: if it starts at 0, the
     * client gets "0", "1" is returned, and the counter ends at 2.
     */
    public String getConnectionState() {
        client.gotNewMessage("" + counter++);
        return ("" + counter++);
    }

    public class MyBinder extends Binder {
        public MessagingService getService() {
            // Return this instance so clients can call public methods
            return MessagingService.this;
        }
    }

}
