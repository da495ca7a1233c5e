// Stand-in for Crashlytics (not served; the crash-reporting service is not rebuilt): a plain stand-in
// that sends nothing anywhere and writes what it is given to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    /**
     * Only logs here; Crashlytics itself attaches the key and value to later crash reports.
     */
    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
        } else {
            Log.w(TAG, "non-fatal exception", throwable);
        }
    }
}
