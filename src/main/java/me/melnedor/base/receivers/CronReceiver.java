/*
 * Keeps a periodic job running: scheduleCron arms a repeating inexact wakeup alarm that broadcasts
 * back to this receiver, and each broadcast starts CronService. Nothing repeats until scheduleCron
 * has been called.
 */
package me.melnedor.base.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import me.melnedor.base.services.CronService;

public class CronReceiver extends BroadcastReceiver {

    /**
     * Interval in minutes; 30 becomes 30 * 60 * 1000 = 1,800,000 ms when the alarm is armed.
     */
    public static final long CRON_SERVICE_REPEAT_MIN = 30;

    @Override
    public void onReceive(Context context, Intent i) {
        Intent it = new Intent(context, CronService.class);

        // From Android 8.0 a background start must use startForegroundService, and the service
        // must then call startForeground, which CronService does in onCreate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(it);
        } else {
            context.startService(it);
        }
    }

    public static final void scheduleCron(Context context) {


        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CronReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // calling scheduleCron again replaces the existing alarm instead of adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // First run one minute from now
        long startTime = System.currentTimeMillis() + 60 * 1000L;

        // RTC_WAKEUP wakes the device on wall-clock time; being inexact, the system may shift each
        // run to batch it with other alarms.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime,
                CRON_SERVICE_REPEAT_MIN * 60 * 1000, alarmIntent);
    }
}
