package telnevan.com.up4what;

import android.app.Application;

import io.branch.referral.Branch;

/**
 * Application subclass, so this runs once per process before any activity or service.
 */
public class Up4WHAT extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Branch object
        Branch.getAutoInstance(this);

    }
}
