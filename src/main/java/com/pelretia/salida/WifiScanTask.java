package com.pelretia.salida;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.provider.Settings;

import androidx.transition.x;

import java.util.List;

public class WifiScanTask implements Runnable {
    public final Context context;

    @Override
    public void run() {
        Context context = this.context;
        boolean airplaneModeOn = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        if (airplaneModeOn) {
            x.a("SLD-ScanResults", "Airplane mode detected, exiting.");
        } else {
            List<ScanResult> detectedNetworks = InOutWifiWrapper.getInstance(context).getScanResults();
            LocationTracker machine = LocationTracker.getInstance(context);
            machine.locate(null, detectedNetworks, new LocationTracker.BuildingListener() {
                @Override
                public void onNoBuilding(BuildingModel model) {
                    //Any non positive event is treated as a no-building
                    LocalizationStateWrapper.notifyNoBuilding(context);
                }

                @Override
                public void onBuilding(BuildingModel model) {
                    //As a location positive event we assume a building
                    LocalizationStateWrapper.notifyBuilding(context, model);
                }
            });
        }
    }

    public WifiScanTask(Context context) {
        this.context = context;
    }
}
