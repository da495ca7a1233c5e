package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's analytics: app activations are not reported anywhere.
 */
public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }
}
