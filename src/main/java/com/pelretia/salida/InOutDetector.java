/*
 * Decides which building in a list a device location lies inside. For each building it measures
 * the distance from the fix to the building centre. It then picks an accuracy ceiling from the
 * building's radius band and the SdkConfigManager proximity settings, and classifies the fix as In
 * or Out by centre distance or by how much of the accuracy circle reaches into the building
 * circle. Each decision's text is logged and passed on through a FetchLocationTask, and the
 * closest In building is returned, or null.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InOutDetector {
    public static InOutDetector instance;
    public Context context;
    public SdkConfigManager config;

    public InOutDetector(Context context) {
        this.context = context;
        this.config = SdkConfigManager.getInstance(this.context);
    }

    /**
     * Returns null when the location is null, the list is null or empty, or no building is In;
     * every building is still logged and reported even if it is not chosen.
     */
    public BuildingModel findContainingBuilding(Location location, List<BuildingModel> list) {
        BuildingMatch buildingMatch = null;
        if (!(location == null || list == null || list.size() == 0)) {
            List<BuildingMatch> matches = new ArrayList<>(list.size());
            for (BuildingModel buildingModel : list) {
                // Copying the fix keeps its other fields; only the coordinates are swapped for the
                // building centre, so distanceTo yields metres to that centre.
                Location buildingLocation = new Location(location);
                buildingLocation.setLatitude(buildingModel.getLatitude());
                buildingLocation.setLongitude(buildingModel.getLongitude());
                float distanceTo = location.distanceTo(buildingLocation);
                float accuracy = location.getAccuracy();
                StringBuilder logBuilder = new StringBuilder().append("I am ").append(distanceTo).append(" meters away, with an accuracy of ").append(accuracy).append(" from ").append(buildingModel);
                Log.i("SLD-InOutGoogleLoc", logBuilder.toString());
                float radius = buildingModel.getRadius();
                // The allowed accuracy depends on the building size; missing config values fall back to defaults
                Integer smallRadiusLimit = this.config.getConfig().location.proximity.maxRadiusSmallBuilding;
                // Radius bands: up to smallLimit (default 20 m) is small, up to the normal limit
                // (default 50 m) is normal, and anything larger is big; each band has its own
                // multiplier.
                int smallLimit = smallRadiusLimit != null ? smallRadiusLimit.intValue() : 20;
                float factor;
                if (radius <= smallLimit) {
                    Float smallFactor = this.config.getConfig().location.proximity.radiusMultiplierSmallBuilding;
                    factor = smallFactor != null ? smallFactor.floatValue() : SalidaHelpers.smallBuildingFactor;
                } else {
                    Integer mediumRadiusLimit = this.config.getConfig().location.proximity.maxRadiusNormalBuilding;
                    if (radius <= (mediumRadiusLimit != null ? mediumRadiusLimit.intValue() : 50)) {
                        Float mediumFactor = this.config.getConfig().location.proximity.radiusMultiplierNormalBuilding;
                        factor = mediumFactor != null ? mediumFactor.floatValue() : SalidaHelpers.mediumBuildingFactor;
                    } else {
                        Float largeFactor = this.config.getConfig().location.proximity.radiusMultiplierBigBuilding;
                        factor = largeFactor != null ? largeFactor.floatValue() : SalidaHelpers.largeBuildingFactor;
                    }
                }
                // The fix's accuracy may be at most radius times the multiplier; for example,
                // radius 15 with multiplier 2 allows 30 m, so an accuracy of 35 m is Out with no
                // further checks.
                float maxAccuracy = radius * factor;
                boolean inside = false;
                String message;
                if (accuracy > maxAccuracy) {
                    message = "The accuracy is too low to calculate InOut, so return Out [" + accuracy + " > " + maxAccuracy + "]";
                    logBuilder.append(". ").append(message);
                    Log.i("SLD-InOutGoogleLoc", message);
                } else {
                    logBuilder.append(". ");
                    int minIntersectionPercent = 50;
                    if (this.config.getConfig().location.proximity.minIntersectionPercent != null) {
                        minIntersectionPercent = this.config.getConfig().location.proximity.minIntersectionPercent;
                    }
                    float minIntersection = (float) minIntersectionPercent;
                    // A centre distance below the radius is In whatever the accuracy; otherwise
                    // the result depends on how far the accuracy circle reaches past the building
                    // edge.
                    if (distanceTo >= buildingModel.getRadius()) {
                        // For example, radius 15, accuracy 25 and distance 30 give an overlap of
                        // 10 m into the building.
                        float overlap = buildingModel.getRadius() + accuracy - distanceTo;
                        if (overlap <= 0.0f) {
                            logBuilder.append("There is no intersection, so return Out").append(". ");
                            Log.i("SLD-InOutGoogleLoc", "There is no intersection, so return Out");
                        } else {
                            // This is the share of the accuracy radius: 10 / 25 gives 40 %, below
                            // the default 50 %, so Out. With accuracy 0 the overlap here is never
                            // positive, so this division is not reached.
                            float intersection = (overlap / accuracy) * 100.0f;
                            inside = intersection >= minIntersection;
                            message = "Intersection: " + intersection + "%. " + (inside ? "Intersection >= " + minIntersection + "%, so return In" : "Intersection < " + minIntersection + "%, so return Out");
                            logBuilder.append(message).append(". ");
                            Log.i("SLD-InOutGoogleLoc", message);
                        }
                    } else {
                        logBuilder.append("The location is inside the building radius").append(". ");
                        Log.i("SLD-InOutGoogleLoc", "The location is inside the building radius");
                        inside = true;
                    }
                    message = "Returning " + (inside ? "In" : "Out");
                    logBuilder.append(message);
                    Log.i("SLD-InOutGoogleLoc", message);
                }
                matches.add(new BuildingMatch(buildingModel, distanceTo, inside));
                // Each building's full decision text, its id and the current time go to a
                // FetchLocationTask; the VoidSubscriber discards its result.
                new FetchLocationTask(new StoreHolder(this.context), buildingModel.getId(), logBuilder.toString(), System.currentTimeMillis()).execute(new VoidSubscriber());
            }
            if (matches.size() >= 1) {
                // Pick the closest building the location is inside of
                Iterator<BuildingMatch> it = matches.iterator();
                while (it.hasNext()) {
                    BuildingMatch match = it.next();
                    // The strict comparison keeps the earlier building when distances are equal.
                    if (match.inside && (buildingMatch == null || match.distance < buildingMatch.distance)) {
                        buildingMatch = match;
                    }
                }
            }
        }
        if (buildingMatch == null || buildingMatch.building == null) {
            Log.i("SLD-InOutGoogleLoc", "No builds detected inside");
            return null;
        }
        Log.i("SLD-InOutGoogleLoc", new StringBuilder("Returning inside: ").append(buildingMatch.building).toString());
        return buildingMatch.building;
    }

    /**
     * Pairs a building with its measured distance and In/Out decision, so the closest In entry can
     * be picked after the loop.
     */
    public static class BuildingMatch {
        public boolean inside;
        public float distance;
        public BuildingModel building;

        public BuildingMatch(BuildingModel buildingModel, float distance, boolean inside) {
            this.inside = inside;
            this.distance = distance;
            this.building = buildingModel;
        }
    }
}
