/*
 * One receiver serves two alarms, told apart by the intent action. ACTION_SCAN registers the
 * scan-results receiver and starts a Wi-Fi scan for the state named in the extra; any other
 * broadcast starts CronService. The static methods arm the repeating cron from the saved
 * configuration, and cancel it together with the state scans. Both build the same cron
 * PendingIntent, so cancelling and re-arming act on the alarm already set.
 */
package com.pelretia.salida;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * The SDK's alarms: the cron, which starts {@link CronService}, and the scans of the location
 * states, which start a Wi-Fi scan.
 */
public class CronReceiver extends BroadcastReceiver {
    public static final String ACTION_SCAN = "com.pelretia.salida.SCAN";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_SCAN.equals(intent.getAction())) {
            // Registered before the scan starts, so the results broadcast has a receiver waiting.
            InOutWifiScanResultsReceiver.registerScanReceiver(context);
            InOutWifiWrapper.getInstance(context).startScan(intent.getStringExtra("state"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, CronService.class));
        } else {
            context.startService(new Intent(context, CronService.class));
        }
    }

    /** Arms the cron: first run in a minute, then every synchronization.cron_interval (30 minutes). */
    public static void schedule(Context context) {
        Integer interval = SdkConfigManager.getInstance(context).getConfig().synchronization.cronInterval;
        // cronInterval is used as milliseconds; with none set, the cron repeats every 1 800 000
        // ms.
        long repeat = interval != null ? interval : 30 * 60 * 1000L;
        long start = System.currentTimeMillis() + 60 * 1000L;
        // Inexact repeating lets the system batch the alarm, so runs can drift from the exact
        // interval; RTC_WAKEUP wakes the device.
        alarms(context).setInexactRepeating(AlarmManager.RTC_WAKEUP, start, repeat, cronIntent(context));
        Log.i("SLD-Cron", "Cron every " + repeat + " ms");
    }

    /** Cancels the cron and the state scans. */
    public static void cancelAlarms(Context context) {
        alarms(context).cancel(cronIntent(context));
        alarms(context).cancel(InOutWifiWrapper.scanIntent(context, null));
        Log.i("SLD-Cron", "Alarms cancelled");
    }

    public static void stop(Context context) {
        cancelAlarms(context);
    }

    /** Arms the cron again with the configuration now saved. */
    public static void resetAlarms(Context context) {
        // Scheduling with the same PendingIntent replaces the earlier alarm, so the new interval
        // takes effect without cancelling first.
        schedule(context);
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent cronIntent(Context context) {
        // Request code 0 and no extras identify the cron; FLAG_UPDATE_CURRENT keeps a single
        // PendingIntent that every call reuses.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, CronReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
