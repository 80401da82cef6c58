// Stand-in for Fabric's entry point: keeps the application context for its kits and reports
// nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Context context;

    public static void with(Context _context, Kit... kits) {
        context = _context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
