/*
 * Decides whether the device is inside one of the nearby buildings. detectActiveBuildings saves a
 * fresh location or falls back to the saved one, then asks the building helper for buildings near
 * it. It then either hands the Wi-Fi scan results and buildings to the locator's
 * pickStrongestIndoorZone, or asks the detector for a building containing the location, and
 * reports through a BuildingListener. The last location lives in SharedPreferences as a
 * colon-separated string and expires after maxCacheMillis. One instance is shared through
 * getInstance, and reset tears it down together with the singletons it wires up.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.util.Log;

import java.util.Date;
import java.util.List;

public class LocationTracker
{
	public static interface BuildingListener {
		public void onOutside(BuildingModel building);
		public void onInside(BuildingModel building);
	}

    public static interface ResultMarker {}

    public InOutLocator cache;
    public InOutDetector locumClient;
    public InOutBuildingHelper buildingCache;
    public Context context;
    /**
     * Age limit of the saved location in milliseconds; without maxLocationCacheTime in the config
     * it is 3 × 3,600,000 = 10,800,000, which is three hours.
     */
    public long maxCacheMillis;
    public static LocationTracker instance;


	/**
	 * Deletes the models directory before dropping the locator, then clears contexts and statics
	 * so the next getInstance rebuilds everything; with no tracker instance, none of the other
	 * singletons is cleared.
	 */
	public static void reset(){
        if(instance != null){
            if(InOutLocator.instance != null){
                SalidaHelpers.deleteDir(SalidaHelpers.modelsDir(InOutLocator.instance.context));
                InOutLocator.instance.context = null;
                InOutLocator.instance = null;
            }
            if(InOutDetector.instance != null){
                InOutDetector.instance.context = null;
                InOutDetector.instance = null;
            }
            final InOutBuildingHelper helper = InOutBuildingHelper.instance;
            if(helper != null){
                helper.repository = null;
                helper.subscription = null;
                helper.listener = null;
                helper.context = null;
                InOutBuildingHelper.instance = null;
            }
            instance.context = null;
            instance.locumClient = null;
            instance.cache = null;
            instance = null;
        }
	}

	public void detectActiveBuildings(final Location lastLocation, final List<ScanResult> scanResults, final BuildingListener callback)
	{
        Log.w("SLD", "Inside Building method called!");
		Location location = lastLocation;
		// A non-null fix is saved together with the current time as its save time.
		if (location != null) {
            Log.w("SLD", "There is no location, so can't get active buildings. Finish");
			saveLastLocation(lastLocation);
		} else {
            // With no new fix, the saved one is used, and loadLastLocation may already have
            // discarded it as too old.
            location = loadLastLocation();
            if (location == null) {
                Log.w("SLD", "There is no location, so can't get active buildings. Finish");
                return;
            }
        }
        String serviceUrl = SalidaHelpers.buildingsServer(context);
        Boolean remove = SalidaHelpers.zipCodeMode(context);
        // With no buildings server configured, no listener callback runs at all.
        if(serviceUrl != null){
            buildingCache.requestBuildings(location, serviceUrl, remove.booleanValue(), new InOutBuildingHelper.BuildingsCallback() {
                @Override
                public void onBuildingsLoaded(List<BuildingModel> buildingList, Location location) {
                    SdkConfigManager configManager = SdkConfigManager.getInstance(context);
                    // The Locum path needs the config flag to be true (null counts as false), a
                    // supported device and non-null scan results; otherwise only the location is
                    // checked.
                    if ((configManager.getConfig().location.inoutLocum.active != null ? configManager.getConfig().location.inoutLocum.active.booleanValue() : false) && isLocumSupported() && scanResults != null) {
                        Log.w("SLD-InOut", "InOut Locum is enabled, so use it to determine InOut");
                        Log.w("SLD-InOut", "Checking buildings with InOut Locum");
                        cache.pickStrongestIndoorZone(scanResults, buildingList, new LocationUpdate(LocationTracker.this, callback, location));
                    } else {
                        String log = scanResults == null?"Last scan results are null":"InOut Locum is disabled";
                        Log.w("SLD-InOut", log + ", so use Google Location to determine InOut");
                        checkWithGoogle(location, buildingList, callback);
                    }
                }
            });
        }
	}

	/**
	 * The detector picks the containing building, or returns null, which notifyResult reports as
	 * outside.
	 */
	public final void checkWithGoogle(Location location, List<BuildingModel> buildings, LocationTracker.BuildingListener callback) {
        Log.w("SLD-InOut", "Checking buildings with InOut Google: Current Location: " + location + ". Buildings to check: " + buildings);
        BuildingModel buildingFound = locumClient.findContainingBuilding(location, buildings);
        notifyResult(buildingFound, callback);
    }

    public final void notifyResult(BuildingModel buildingFound, BuildingListener callback){
        // Exactly one callback runs; onOutside always receives null here.
        if(buildingFound != null){
            callback.onInside(buildingFound);
        } else {
            callback.onOutside(null);
        }
    }

	/**
	 * The context from the first call is kept until reset; contexts passed on later calls are
	 * ignored.
	 */
	public static LocationTracker getInstance(Context context){
		if(instance == null){
			instance = new LocationTracker(context);
		}
		return instance;
	}

	public LocationTracker(Context context) {
		this.context = context;
        // Existing singletons are reused, so the tracker, the building helper and
        // LocationResultSubscriber share one instance of each.
        if(InOutLocator.instance == null){
            InOutLocator.instance = new InOutLocator(context);
        }
        cache = InOutLocator.instance;
        if(InOutDetector.instance == null){
            InOutDetector.instance = new InOutDetector(context);
        }
		locumClient = InOutDetector.instance;
        if(InOutBuildingHelper.instance == null){
            InOutBuildingHelper.instance = new InOutBuildingHelper(context);
        }
		buildingCache = InOutBuildingHelper.instance;
        final long min = 3600000;
        SdkConfigManager configManager = SdkConfigManager.getInstance(context);
        maxCacheMillis = (configManager.getConfig().location.proximity.maxLocationCacheTime != null)? configManager.getConfig().location.proximity.maxLocationCacheTime : min * 3;
	}

	public Location loadLastLocation() {
		Location location = null;
        SharedPreferences storage = SalidaHelpers.preferences(context);

		// Stored as "latitude:longitude:accuracy:time"
        String locString = storage.getString("last_location_saved", null);
        // For example "52.1:4.3:15.0:1000" yields latitude 52.1, longitude 4.3, accuracy 15 and
        // time 1000; any other part count or a bad number leaves location null.
        if(locString != null) {
            String[] locArray = locString.split(":");
            if (locArray.length == 4) {
                try {
                    float lat = Float.parseFloat(locArray[0]);
                    float lon = Float.parseFloat(locArray[1]);
                    float acc = Float.parseFloat(locArray[2]);
                    long timestamp = Long.parseLong(locArray[3]);
                    location = new Location("?");
                    location.setLatitude(lat);
                    location.setLongitude(lon);
                    location.setAccuracy(acc);
                    location.setTime(timestamp);
                } catch (NumberFormatException ignored) {
                    // Unparseable value: no location
                }
            }
        }

        // Expiry depends on the save time in its own key, not on the fix time inside the string.
        long lastTimeSaved = storage.getLong("last_location_saved_timestamp", -1);
		Log.i("SLD-InOut", "Getting last location " + location + " saved on " + (lastTimeSaved == -1 ? "NO DATE" : new Date(lastTimeSaved)));

		// A missing save time (-1) makes the difference huge, so the entry always expires; one
		// saved four hours ago also expires under the default three-hour limit, and both keys are
		// removed.
		if(System.currentTimeMillis() - lastTimeSaved >= maxCacheMillis) {
			Log.i("SLD-InOut", "Last location was got a long time ago (max cache time: " + (maxCacheMillis/3600000) + "hours ). Invalidate location");
			location = null; // Invalidate location
			Log.i("SLD-InOut", "Removing last location");
            SalidaHelpers.preferences(context).edit().remove("last_location_saved").remove("last_location_saved_timestamp").apply();
		}
		return location;
	}

	public boolean isLocumSupported() {
		// Returns false for one manufacturer name, compared case-insensitively; every other device
		// counts as supported.
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
			Log.i("SLD-InOut", "This device is a Xiaomi. Can't use Locum");
			return false;
		}
		return true;
	}

	public final void saveLastLocation(Location lastLocation) {
		Log.i("SLD-InOut", "Saving last location " + lastLocation);
        // Joins latitude, longitude, accuracy and fix time with ':' in the order loadLastLocation
        // splits them; the save time goes in a separate key.
        String locInfo = lastLocation.getLatitude() + ":" + lastLocation.getLongitude() + ":" + lastLocation.getAccuracy() + ":" + lastLocation.getTime();
		SalidaHelpers.preferences(context).edit().putString("last_location_saved", locInfo).putLong("last_location_saved_timestamp", System.currentTimeMillis()).apply();
	}
}
