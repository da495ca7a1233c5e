// Stand-in for the Facebook SDK (an analytics service, not rebuilt): app activation does nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }
}
