/*
 * Callback pair: one method receives the resolved zone, the other the error that stopped the
 * lookup.
 */
package com.pelretia.salida;

/**
 * Receives the zone {@link Salida#getLocationZone(ZoneLocationListener)} works out.
 */
public interface ZoneLocationListener {
    void onZoneLocationReceived(Zone zone);

    void onZoneLocationError(Throwable error);
}
