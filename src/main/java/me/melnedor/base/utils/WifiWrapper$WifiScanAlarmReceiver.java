/*
 * Handles an alarm broadcast by deciding whether to switch on Wi-Fi and start a scan, doing
 * nothing while airplane mode is on. Shared preferences carry state between broadcasts. The first
 * broadcast finds no "wifi_enabled" key, records the current Wi-Fi state and the time as
 * "last_scan", and scans at once. Later broadcasts scan only when at least scan_max_time
 * milliseconds have passed since "last_scan".
 */
package me.melnedor.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import me.melnedor.cbre.boulevard.R;

/**
 * Recibe la señal de Alarma para iniciar el scaneo de WiFI
 */
public class WifiWrapper$WifiScanAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.getStringExtra("sender");

        // With a null context or an airplane_mode_on value other than 0, all work is skipped, so
        // no preferences are written and no scan starts.
        if (context != null && Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 0) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            boolean forceScan = true;

            if (preferences.contains("wifi_enabled")){

                if(preferences.contains("last_scan")){

                    long lastTime = preferences.getLong("last_scan", Long.MIN_VALUE);

                    long now = System.currentTimeMillis();

                    long diff = now - lastTime;

                    int maxTime = context.getResources().getInteger(R.integer.scan_max_time);

                    // diff is in milliseconds, because both times come from currentTimeMillis. If
                    // scan_max_time were 60000 and the stamp were 20000 ms old, 20000 < 60000
                    // keeps forceScan false. At 60000 ms or more the scan goes ahead.
                    if(diff < maxTime){
                        forceScan = false;
                    }

                } else {
                    // If "wifi_enabled" is present but "last_scan" is not, no age can be measured,
                    // so this broadcast skips the scan.
                    forceScan = false;
                }



            }else{
                // commit() writes synchronously, so both values are stored before the scan below
                // starts. forceScan stays true on this path.
                preferences.edit()
                        .putBoolean("wifi_enabled", wm.isWifiEnabled())
                        .putLong("last_scan", System.currentTimeMillis())
                        .commit();

            }

            // Wi-Fi is switched on first when it is off. A SecurityException from that call is
            // logged, and startScan is still called.
            if(forceScan) {
                if (!wm.isWifiEnabled()) {
                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    try {
                        wifiMgr.setWifiEnabled(true);
                    } catch (SecurityException e) {
                        Log.e("WifiWrapper", "Error enabling wifi", e);
                    }
                }
                wm.startScan();
            }
        }
    }
}
