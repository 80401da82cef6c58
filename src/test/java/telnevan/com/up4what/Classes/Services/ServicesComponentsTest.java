/*
 * Runs two services directly under Robolectric. The messaging service is bound, and the number
 * passed to its client callback is compared with the number it returns. The alarm service is only
 * created, then checked for the toast it shows and for stopping itself.
 */
package telnevan.com.up4what.Classes.Services;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesComponentsTest {

    @Test
    public void messagingServiceCountsForItsClient() {
        // The test casts onBind's result to MyBinder and calls getService, so it calls the service
        // instance directly instead of going through a ServiceConnection.
        MessagingService bound = ((MessagingService.MyBinder) Robolectric.buildService(MessagingService.class).create().get()
                .onBind(new Intent())).getService();
        // A one-slot array lets the anonymous client write the value it receives where the test
        // can read it.
        final String[] received = new String[1];
        bound.setServiceClient(new ServiceCallsBack() {
            public void gotNewMessage(String NumberOfMessages) { received[0] = NumberOfMessages; }
            public void dummyMethod() { }
        });
        String returned = bound.getConnectionState();
        // Each call moves the count forward by one at each step. If the callback saw 4, the call
        // returns 5.
        assertEquals(Integer.parseInt(received[0]) + 1, Integer.parseInt(returned));
        bound.getConnectionState();
        // The second call's callback continues from the last returned value, so a return of 5 is
        // followed by a callback of 6.
        assertEquals(Integer.parseInt(returned) + 1, Integer.parseInt(received[0]));
    }

    @Test
    public void alarmServiceToastsAndStops() {
        TimeBasedAlarmService service = Robolectric.buildService(TimeBasedAlarmService.class).create().get();
        assertEquals("Service Started succesfully", ShadowToast.getTextOfLatestToast());
        // Only create has run, so isStoppedBySelf can only be true if the service called stopSelf
        // during creation.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
