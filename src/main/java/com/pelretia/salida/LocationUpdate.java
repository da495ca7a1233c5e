/*
 * Bundles the tracker, the building listener and the location it received as an InOutCallback,
 * keeping them together until the callback is used.
 */
package com.pelretia.salida;

import android.location.Location;

public class LocationUpdate implements InOutLocator.InOutCallback {
    public final LocationTracker tracker;
    public final LocationTracker.BuildingListener state;
    public final Location location;


    public LocationUpdate(LocationTracker tracker, LocationTracker.BuildingListener state, Location location) {
        this.tracker = tracker;
        this.state = state;
        this.location = location;
    }
}
