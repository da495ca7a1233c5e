/*
 * Builds a short device summary for log lines.
 */
package com.pelretia.salida;

import android.content.Context;
import android.os.Build;

/**
 * The device, system and battery, for the SDK's log.
 */
public class DebugInfo {
    public static String getInfo(Context context) {
        // The result has the shape "[maker model, Android release, battery level%]".
        return "[" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", battery " + DeviceState.getBatteryLevel(context) + "%]";
    }
}
