/*
 * Logs whether the visit upload started by TrackingManager.sendVisits completed or failed, and
 * prints the stack trace on failure.
 */
package com.pelretia.salida;

import android.util.Log;

public class VisitsSubscriber extends VoidSubscriber {
    @Override
    public void onCompleted() {
        Log.i("SLD-TrackingMgr", "Visits data sent OK");
    }

    @Override
    public void onError(Throwable e) {
        Log.i("SLD-TrackingMgr", "Visits data sent FIAL");
        e.printStackTrace();
    }
}
