/*
 * Passes each received Zone to a ZoneLocationListener and reports errors to that listener, logging
 * both cases.
 */
package com.pelretia.salida;

import android.util.Log;

public class ZoneLocationSubscriber extends BaseSubscriber {
    public final ZoneLocationListener listener;

    public ZoneLocationSubscriber(ZoneLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        // The error's stack trace is emptied before the listener and the log receive it.
        e.setStackTrace(new StackTraceElement[0]);
        listener.onZoneLocationError(e);
        Log.e("SLD-Impl", "Error receiving zone", e);
    }

    @Override
    public void onNext(Object o) {
        Zone zone = (Zone) o;
        Log.i("SLD-Impl", "Zone received " + zone);
        listener.onZoneLocationReceived(zone);
    }
}
