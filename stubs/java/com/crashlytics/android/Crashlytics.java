/* Stand-in for com.crashlytics.android.Crashlytics from the Fabric Crashlytics SDK (not served on Maven Central):
 * a Fabric kit whose logException writes the exception to the Android log instead of sending it. */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
