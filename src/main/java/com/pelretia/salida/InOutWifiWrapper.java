/*
 * Keeps one app-wide wrapper around the Wi-Fi system service, built from the application context
 * on the first getInstance call. Scan results come in through saveScanResults and are read back by
 * getScanResults, which falls back to InOutWifiScanResultsReceiver while nothing has been saved. A
 * scan is either started at once or put on a repeating wake-up alarm whose broadcast reaches
 * CronReceiver with the state as an extra. startScans does the same as schedule.
 */
package com.pelretia.salida;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * The device's Wi-Fi as the SDK uses it: scans (started now or on an alarm for the current
 * location state) and the last results they delivered.
 */
public class InOutWifiWrapper {
    public static InOutWifiWrapper instance;

    public final Context context;
    /**
     * Null until saveScanResults is first called; while it is null, getScanResults asks the
     * receiver instead.
     */
    public List<ScanResult> scanResults;

    public static synchronized InOutWifiWrapper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold an activity alive.
            instance = new InOutWifiWrapper(context.getApplicationContext());
        }
        return instance;
    }

    public InOutWifiWrapper(Context context) {
        this.context = context;
    }

    /**
     * The service is looked up on every call rather than cached.
     */
    public WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** The results of the last scan received, else those the system holds. */
    public List<ScanResult> getScanResults() {
        return scanResults != null ? scanResults : InOutWifiScanResultsReceiver.getScanResults(context);
    }

    public void saveScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    public void startScan(String requester) {
        Log.i("SLD-WifiWrapper", "Starting wifi scan for " + requester);
        // This only starts the scan; the results arrive later by broadcast and are not returned
        // here.
        wifiManager().startScan();
    }

    public boolean isWifiEnabled() {
        return wifiManager().isWifiEnabled();
    }

    public void setWifiEnabled(boolean enabled) {
        wifiManager().setWifiEnabled(enabled);
    }

    /** Scans every intervalMs from delayMs on, for the given location state, until stopped. */
    public void schedule(int delayMs, int intervalMs, String state) {
        Log.i("SLD-WifiWrapper", "Scanning every " + intervalMs + " ms in state " + state);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval is raised to at least 1000 ms, e.g. 200 becomes 1000. The first run is
        // delayMs after the current wall-clock time, and RTC_WAKEUP wakes the device for it.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
                Math.max(intervalMs, 1000), scanIntent(context, state));
    }

    public void startScans(int delayMs, int intervalMs, String state) {
        schedule(delayMs, intervalMs, state);
    }

    /** Records a change of location state in the SDK's log. */
    public void reportState(String state) {
        SalidaHelpers.logEvent(context, "STATE " + state);
    }

    /** The alarm of the state scans, one for all states. */
    public static PendingIntent scanIntent(Context context, String state) {
        Intent intent = new Intent(context, CronReceiver.class).setAction(CronReceiver.ACTION_SCAN).putExtra("state", state);
        // Request code 1 and the same intent target make every state share one PendingIntent.
        // FLAG_UPDATE_CURRENT therefore swaps in the newest state extra, and a later schedule
        // replaces the earlier alarm rather than adding a second one.
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
