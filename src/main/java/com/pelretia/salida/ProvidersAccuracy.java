/*
 * Ranks the device's location setup by which of the GPS and network providers are enabled.
 */
package com.pelretia.salida;

import android.location.LocationManager;

/**
 * How well the enabled location providers can place the user in a building.
 */
public enum ProvidersAccuracy {
    /** No provider enabled. */
    NONE,
    /** GPS alone, which does not reach indoors. */
    LOW_INDOOR,
    /** The network provider alone. */
    MEDIUM,
    /** GPS and network. */
    HIGH;

    public static ProvidersAccuracy of(LocationManager locationManager) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The checks run in order: both give HIGH, network alone MEDIUM, GPS alone LOW_INDOOR,
        // neither NONE; e.g. network off and GPS on give LOW_INDOOR.
        return gps && network ? HIGH : network ? MEDIUM : gps ? LOW_INDOOR : NONE;
    }
}
