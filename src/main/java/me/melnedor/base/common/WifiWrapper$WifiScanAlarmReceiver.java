/*
 * Alarm receiver that decides whether to start a Wi-Fi scan, turns Wi-Fi on first if needed, and
 * then runs the shared afterWifiScanStarted hook. Nothing happens in airplane mode. On the first
 * run it stores the current Wi-Fi state and time and scans; later runs scan only once the
 * configured interval has passed since the stored time.
 */
package me.melnedor.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import me.melnedor.cbre.boulevard.R;

public class WifiWrapper$WifiScanAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String caller = intent.getStringExtra("sender");
		boolean startScan = false;
		if (context != null && Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 0) {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean currentState = wm.isWifiEnabled();
			// wifi_enabled serves here only as a first-run marker; its stored value is not read.
			if (sharedPrefs.contains("wifi_enabled")) {
				if (sharedPrefs.contains("last_scan")) {
					long lastScanTime = sharedPrefs.getLong("last_scan", Long.MIN_VALUE);
					// scan only once the configured interval has passed since the last scan
					if (System.currentTimeMillis() - lastScanTime >= context.getResources().getInteger(R.integer.scan_max_time)) {
						startScan = true;
					}
				}
			} else {
				sharedPrefs.edit().putBoolean("wifi_enabled", currentState).putLong("last_scan", System.currentTimeMillis()).commit();
				startScan = true;
			}
			if (startScan) {
				if (!wm.isWifiEnabled()) {
					AppHelpers.setWifiEnabled(context, true);
				}
				String resultMessage = "Scan called by " + caller + " started: " + wm.startScan();
			}
		}

		if (startScan) {
			// This sits outside the airplane-mode check, but startScan can only be set inside it,
			// so the hook runs only when a scan was requested.
			Runnable scanCallback = me.melnedor.base.common.AppHelpers.afterWifiScanStarted;
			if (scanCallback != null) {
				scanCallback.run();
			}
		}
	}
}
