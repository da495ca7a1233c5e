/*
 * Reads device status through system services. It reports the battery charge as a percentage. It
 * also reports whether the user is looking at this app: the screen must be on, the keyguard must
 * not be restricting input, and the topmost running task must belong to this app's package.
 */
package com.pelretia.salida;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.PowerManager;

import java.util.List;

public class DeviceState
{
    public static int getBatteryLevel(final Context ctx) {
        return ((BatteryManager)ctx.getSystemService("batterymanager"))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public boolean isUserInApp(final Context ctx) {
        final boolean isScreenOn = ((PowerManager)ctx.getSystemService("power")).isScreenOn();
        final boolean isLocked = ((KeyguardManager)ctx.getSystemService("keyguard"))
                .inKeyguardRestrictedInputMode();
        // The running tasks are queried only once the screen is on and unlocked; otherwise the
        // result is false without that query.
        if (isScreenOn && !isLocked) {
            final List<ActivityManager.RunningTaskInfo> runningTasks =
                    ((ActivityManager)ctx.getSystemService("activity")).getRunningTasks(1);
            if (!runningTasks.isEmpty()
                    && runningTasks.get(0).topActivity.getPackageName().equals(ctx.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
