/*
 * An Application subclass that keeps itself in a static field for getAppContext and initializes
 * the Branch SDK when the app starts.
 */
package telnevan.com.up4what;

import android.app.Application;
import android.content.Context;

import io.branch.referral.Branch;

public class Up4WHAT extends Application {
    private static Context context;

    /**
     * This returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application object lives as long as the process, so holding it statically does not
        // outlive it.
        context = this;

        // Initialize the Branch object
        Branch.getAutoInstance(this);

    }
}
