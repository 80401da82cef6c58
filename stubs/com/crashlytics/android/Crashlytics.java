// Stand-in for the Crashlytics kit: reports no crash anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
