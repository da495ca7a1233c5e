/*
 * Turns the latest Wi-Fi scan into a building decision. With airplane mode on it only logs.
 * Otherwise it passes the scan results to LocationTracker, whose callbacks ask
 * LocalizationStateWrapper for a location update when outside, or for a building update with the
 * matched model when inside.
 */
package com.pelretia.salida;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class WifiScanTask implements Runnable {
    public final Context context;

    @Override
    public void run() {
        Context context = this.context;
        // A missing setting reads as 0, so it counts as airplane mode off.
        boolean airplaneModeOn = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        if (airplaneModeOn) {
            Log.i("SLD-ScanResults", "Airplane mode detected, exiting.");
        } else {
            List<ScanResult> detectedNetworks = InOutWifiWrapper.getInstance(context).getScanResults();
            LocationTracker machine = LocationTracker.getInstance(context);
            machine.detectActiveBuildings(null, detectedNetworks, new LocationTracker.BuildingListener() {
                @Override
                public void onOutside(BuildingModel model) {
                    //Any non positive event is treated as a no-building
                    LocalizationStateWrapper.requestLocationUpdate(context);
                }

                @Override
                public void onInside(BuildingModel model) {
                    //As a location positive event we assume a building
                    LocalizationStateWrapper.requestBuildingUpdate(context, model);
                }
            });
        }
    }

    public WifiScanTask(Context context) {
        this.context = context;
    }
}
