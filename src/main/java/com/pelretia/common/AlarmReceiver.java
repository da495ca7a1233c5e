/*
 * Starts the SCP service on every alarm broadcast, picking the start call by platform version.
 */
package com.pelretia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the repeating alarm of {@link AlarmScheduler#scheduleCron()}: requests the SCP again,
 * without forcing it, so the minimum interval of ScpFetchTask still applies.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final Intent i = new Intent(context, ServiceGetScp.class);

        // From API 26, starting a service from the background requires startForegroundService, and
        // the service must then call startForeground promptly; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }
}
