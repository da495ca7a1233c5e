package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi scan results receiver. runCronTasks registers it at runtime on API 26+, and it unregisters
 * itself on the first result.
 */
public class InOutWifiScanResultsReceiver extends ScanReceiverBase {
    private static final String TAG = "SLD-ScanResults";

    /**
     * Non-null only while a runtime registration is active.
     */
    public static InOutWifiScanResultsReceiver registeredReceiver = null;


    /**
     * Config is loaded first because userId is read below.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Before manage scan results, we need to load settings
        SdkConfigManager.getInstance(context);

        // Check if receiver has to be unregistered. Register it when we perform the scan

        if (registeredReceiver != null) {
            // Unregistered through the application context, the same context used to register, so
            // each registration serves one broadcast.
            context.getApplicationContext().unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
            Log.i(TAG, "Wifi Scan Results broadcast receiver unregistered");
        } else {
            Log.i(TAG, "Wifi Scan Results broadcast receiver doesn't exists, don't unregister it");
        }

        // Check, anyhow, if the user is logged, so don't manage scan if it's not
        if (SdkConfigManager.getInstance(context).userId == null) {
            Log.i(TAG, "No Token, exit");
            return;
        }

        // Unregistering above happens even when no user is set, so the next cron pass registers
        // again.
        final List<ScanResult> scanResults = getScanResults(context);

        // A null list counts as zero access points, and only a non-empty list is saved.
        final int result = scanResults == null ? 0 : scanResults.size();
        Log.i(TAG, "Received results ("
                + result + " AP's)" + (scanResults == null ? ". Results null" : ". Results not null"));

        // For only save scan result if we got results
        if (scanResults != null && result > 0) {
            InOutWifiWrapper.getInstance(context).saveScanResults(scanResults);
        } else {
            Log.i(TAG, "There is no scan results, don't save it");
        }

        // Start InOut detection only if we are outside
        final SharedPreferences prefs = context.getSharedPreferences("salida_prefs",
                Context.MODE_PRIVATE);
        // A missing flag counts as outside a session.
        final boolean inSession = prefs.getBoolean("in_session", false);

        // If we are out, execute detection to scan Wifi low power always
        if (!inSession) {
            // Outside a session, every delivery starts a new thread.
            new Thread(new WifiScanTask(context)).start();
        } else {
            // Inside a session the state machine is used only if it already exists; it is never
            // created here.
            if (LocalizationStateWrapper.isInitialized(context)) {
                if (SalidaHelpers.hasRecentLocation(context)) {
                    final LocationTaskManager stateMachine = LocalizationStateWrapper.instance.stateMachine;
                    stateMachine.addTask(new ImmediateLocationTask(stateMachine.machineContext), true);
                } else {
                    LocalizationStateWrapper.instance.stateMachine.enqueueLocationTask();
                }
            }
        }

        // Restore the previous wifi status after the scan, for example, if it's
        // been enabled automatically.
        final InOutWifiWrapper wifiWrapper = InOutWifiWrapper.getInstance(context);
        final SharedPreferences wifiPrefs = SalidaHelpers.preferences(wifiWrapper.context);
        // The key exists only when an earlier wifi state was stored. It is removed after
        // restoring, even if restoring failed, so each stored state is applied at most once.
        if (wifiPrefs.contains("wifi_enabled")) {
            final boolean wifiEnabled = wifiPrefs.getBoolean("wifi_enabled", true);
            try {
                Log.i("SLD-WifiWrapper", "Restoring wifi status. "
                        + (wifiEnabled ? "Enabling wifi" : "Disabling wifi"));
                wifiWrapper.setWifiEnabled(wifiEnabled);
            } catch (SecurityException e) {
                Log.e("SLD-WifiWrapper", "Restoring wifi status. Error "
                        + (wifiEnabled ? "enabling" : "disabling") + " wifi", e);
            }
            wifiPrefs.edit().remove("wifi_enabled").apply();
        } else {
            Log.i("SLD-WifiWrapper",
                    "Restoring wifi status. No previous state, probably this scan has been triggered by OS");
        }

        // Track wifi scan event
        SalidaHelpers.logEvent(context, "WIFI SCAN RECEIVED");
    }

    /**
     * A SecurityException gives an empty list instead of propagating. Otherwise the list is
     * whatever WifiManager returns.
     */
    public static List<ScanResult> getScanResults(final Context context) {
        final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> result;
        try {
            result = wm.getScanResults();
        } catch (SecurityException e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Register broadcast receiver to receive scan results
     *
     * @param context Application context
     */
    public static void registerScanReceiver(Context context) {
        // Use it only for Android 8 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && registeredReceiver == null) {
            // Reached only on API 26+ when nothing is registered. Older APIs and repeat calls both
            // take the else branch, which logs the same message.
            registeredReceiver = new InOutWifiScanResultsReceiver();
            context.getApplicationContext().registerReceiver(registeredReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            Log.i(TAG, "Wifi Scan Results broadcast receiver registered");
        } else {
            Log.i(TAG, "Wifi Scan Results broadcast receiver already exists, don't register it");
        }
    }


}
