/*
 * Loads buildings for a request through BuildingRepository, filters them to those near a location,
 * and hands the result to one callback. requestBuildings keeps the latest callback and
 * subscription in fields. Load errors only reach the log.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The buildings near a location, loaded through the building repository (cache or server).
 */
public class InOutBuildingHelper {
    public static InOutBuildingHelper instance;

    public Context context;
    public BuildingRepository repository;
    public Subscription subscription;
    /**
     * Replaced on every request, so the result of an older load still goes to the newest callback.
     */
    public BuildingsCallback listener;

    public interface BuildingsCallback {
        void onBuildingsLoaded(List<BuildingModel> buildings, Location location);
    }

    public InOutBuildingHelper(Context context) {
        this.context = context;
        this.repository = new BuildingRepository(context);
    }

    public void requestBuildings(final Location location, String request, boolean byZipCode, BuildingsCallback callback) {
        listener = callback;
        // On error, RxErrorLogger logs it and the callback is not called.
        subscription = repository.loadBuildings(request, byZipCode).subscribe(new Action1<List<BuildingModel>>() {
            @Override
            public void call(List<BuildingModel> buildings) {
                // Filtering happens here, so the callback receives only the nearby buildings,
                // possibly an empty list.
                List<BuildingModel> active = getActiveBuildings(buildings, location);
                Log.i("SLD-InOut", "Active buildings near " + location + ": " + active);
                if (listener != null) {
                    listener.onBuildingsLoaded(active, location);
                }
            }
        }, new RxErrorLogger());
    }

    /** The buildings whose area, widened by proximity.near_radius (1000 m), holds the location. */
    public List<BuildingModel> getActiveBuildings(List<BuildingModel> buildings, Location location) {
        List<BuildingModel> active = new ArrayList<>();
        // A null list or a null location gives an empty list.
        if (buildings == null || location == null) {
            return active;
        }
        Integer nearRadius = SdkConfigManager.getInstance(context).getConfig().location.proximity.nearRadius;
        for (BuildingModel building : buildings) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    building.getLatitude(), building.getLongitude(), distance);
            // Distances are in metres. With a radius of 50 and no near_radius set, the limit is
            // 1050 m: a location 900 m away passes, and one 1100 m away does not.
            if (distance[0] <= building.getRadius() + (nearRadius != null ? nearRadius : 1000)) {
                active.add(building);
            }
        }
        return active;
    }
}
