/*
 * Two callbacks feed it: a DetectedActivity for the user's current activity, and a location state
 * passed as a plain string.
 */
package com.pelretia.salida.listener;

import com.google.android.gms.location.DetectedActivity;

/**
 * Receives the user's activity and location state, which set how often locations are asked for.
 */
public interface LocationInputListener {
    void onActivityReceived(DetectedActivity activity);

    void onLocationStateReceived(String locationState);
}
