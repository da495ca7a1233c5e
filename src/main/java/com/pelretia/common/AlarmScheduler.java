/*
 * Registers and cancels a repeating wake-up alarm that broadcasts to AlarmReceiver through the
 * Context given at construction. Both methods build the same intent and request code, so
 * cancelCron matches exactly the alarm that scheduleCron registered.
 */
package com.pelretia.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class AlarmScheduler {
    public Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    public void cancelCron() {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Must match the request code in scheduleCron, because the system treats PendingIntents
        // with the same code and intent as one, and that is how cancel finds the alarm.
        int uniqueID = 12345;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, uniqueID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    public void scheduleCron() {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        int uniqueID = 12345;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, uniqueID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long oneMinuteInMilliSeconds = 60*1000;
        // The first run is about one minute from now; setInexactRepeating lets the system shift
        // this run and later ones to batch wake-ups.
        long startTime = System.currentTimeMillis() + oneMinuteInMilliSeconds;
        // The interval resource is read in milliseconds, so a value of 3600000 would repeat every
        // 60 minutes. Calling scheduleCron again replaces the earlier alarm because the
        // PendingIntent matches.
        int intervalMs = context.getResources().getInteger(ConfigIds.license_interval_cron);
        String intervalMsg = "Scheduling CRON starting at "+new Date(startTime)+" every "+(intervalMs/1000/60)+" minutes";
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime, intervalMs, pendingIntent);
    }
}
