/*
 * A start-up task that runs building detection on the latest Wi-Fi scan, reporting to the state
 * machine's TrackingManager.
 */
package com.pelretia.salida;

/**
 * Works out, from the last location and Wi-Fi scan, which building the user is in, as the SDK
 * starts.
 */
public class InOutBuildingTask extends ListenerTaskBase {
    public InOutBuildingTask(LocationStateMachine listener) {
        super(listener);
    }

    @Override
    public void performTask() {
        // No location is passed here; only the scan results are given.
        LocationTracker.getInstance(listener.context).detectActiveBuildings(null,
                InOutWifiWrapper.getInstance(listener.context).getScanResults(),
                new TrackerBuildingListener(listener.trackingManager));
    }
}
