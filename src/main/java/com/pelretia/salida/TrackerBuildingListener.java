/*
 * Turns a building check result into the next update request through LocalizationStateWrapper with
 * the tracker's context: outside asks for a location update, and inside asks for an update of the
 * found building.
 */
package com.pelretia.salida;

/**
 * Listener for finding a building when at device's location.
 */
public class TrackerBuildingListener implements LocationTracker.BuildingListener {

    public final TrackingManager tracker;

    public TrackerBuildingListener(final TrackingManager trackingManager) {
        tracker = trackingManager;
    }

    @Override
    public void onOutside(final BuildingModel foundBuilding) {
        // The building argument is ignored here; LocationTracker passes null on this path.
        LocalizationStateWrapper.requestLocationUpdate(tracker.context);
    }

    @Override
    public void onInside(final BuildingModel foundBuilding) {
        LocalizationStateWrapper.requestBuildingUpdate(tracker.context, foundBuilding);
    }
}
