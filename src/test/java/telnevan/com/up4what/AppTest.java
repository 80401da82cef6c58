package telnevan.com.up4what;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Up4WhatServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the server replacement on the address of api_base_url, the
 * preferences, and waiting for the app's background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected Up4WhatServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every run gets the same ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The port must match the address in api_base_url, or the app's calls reach nothing.
        server = new Up4WhatServer(8089).start();
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port for the next one.
        server.stop();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("Up4WHATShPref", 0);
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a button without a
        // handler fails here. idle then runs the work the click posted.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    protected void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s, every 20 ms. Each round first runs pending main-looper work, so
        // onPostExecute results can appear.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call())
                return;
            // Checked after the condition, so a condition that turns true on the last round still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The class of the next activity started, or null. */
    protected String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call takes one started intent off the queue; null when none are left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The text lies within the screen's width, is light on the app's dark background and breaks
     * between words only (measured for real in the NATIVE graphics mode).
     */
    protected void assertReadable(TextView view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For example a view at x = 700 with width 100 on a 720-wide root ends at 800 and fails.
        assertTrue(view.getText() + " is cut off", at[0] + view.getWidth() <= view.getRootView().getWidth());
        // Luminance runs from 0 for black to 1 for white; anything at or below 0.5 fails.
        assertTrue(view.getText() + " is dark", Color.luminance(view.getCurrentTextColor()) > 0.5f);
        Layout layout = view.getLayout();
        // The last line ends the text and is skipped. Every other line must end on whitespace, the
        // character just before getLineEnd.
        for (int i = 0; i < layout.getLineCount() - 1; i++)
            assertTrue(view.getText() + " breaks inside a word", Character.isWhitespace(layout.getText().charAt(layout.getLineEnd(i) - 1)));
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
