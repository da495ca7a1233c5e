package com.pelretia.salida;

import androidx.transition.x;

/**
 * Only logs the upload outcome; errors are not rethrown.
 */
public class VisitsSubscriber extends VoidSubscriber {
    @Override
    public void onCompleted() {
        x.a("SLD-TrackingMgr", "Visits data sent OK");
    }

    @Override
    public void onError(Throwable e) {
        x.a("SLD-TrackingMgr", "Visits data sent FIAL");
        e.printStackTrace();
    }
}
