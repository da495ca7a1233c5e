/*
 * Process-wide singleton that runs a low-power Bluetooth LE scan and records the latest scan
 * result per device address. startMonitoring needs Bluetooth on and a scanner available; each call
 * restarts the scan with the same callback, and the map is only ever added to here.
 */
package me.melnedor.base.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Beacon monitoring over Bluetooth LE, once location may be used (the platform asks fine location
 * for LE scans). Monitoring runs while Bluetooth is on; the beacons seen are kept by address.
 */
public final class BeaconManager {

    private static BeaconManager instance;

    public Context context;
    public boolean monitoring;
    /**
     * A later result for the same address replaces the earlier one.
     */
    public final Map<String, ScanResult> beacons = new ConcurrentHashMap<>();

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            beacons.put(result.getDevice().getAddress(), result);
        }
    };

    public static synchronized BeaconManager getInstance() {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        // Application context, so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void startMonitoring(Activity activity) {
        initialize(activity);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or with Bluetooth off, monitoring is marked false and no scan starts.
        if (adapter == null || !adapter.isEnabled()) {
            monitoring = false;
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            // A running scan with this callback is stopped first, because the platform refuses a
            // second start with a callback that is already scanning.
            if (monitoring) {
                scanner.stopScan(scanCallback);
            }
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
            // Null filters: every LE advertiser nearby is reported, not only beacons.
            scanner.startScan(null, settings, scanCallback);
            monitoring = true;
        }
    }

    /**
     * Opens the system location settings, where location can be turned on.
     */
    public void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
