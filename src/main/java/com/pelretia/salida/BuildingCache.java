/*
 * Decides whether the locally stored building models are fresh enough to use, and exposes them as
 * an Observable. Freshness is checked per zip code against a DiskRecord row's timestamp, or
 * globally against the last full download time kept in the "salida_prefs" shared preferences. Age
 * limits come from SdkConfigManager, with built-in defaults. The models themselves are read by
 * CachedBuildingsOnSubscribe.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;

/**
 * Disk cache of building models
 */
public class BuildingCache implements ServiceMarker {
    public final Context context;
    public final SharedPreferences prefs;

    public BuildingCache(Context context) {
        this.context = context;
        prefs = context
                .getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
    }


    /**
     * Check if the models cache are valid
     *
     * @return true if the disk records are valid
     */
    public boolean isCacheValid(String request, boolean byZipCode) {
        // With no DiskRecord for the zip code, the result stays false.
        boolean cacheValid = false;
        if (byZipCode) {
            DiskRecord record = SQLite.select()
                    .from(DiskRecord.class)
                    .where(CpTimestampModelAdapter.CP.eq(request))
                    .querySingle();

            if (record != null) {
                long lastQuery = record.getTimestamp();

                long currentTime = System.currentTimeMillis();
                SdkConfigManager mgr = SdkConfigManager.getInstance(context);
                // Default zip-code cache age is 24 h = 86,400,000 ms. The age test uses a strict
                // >, so a record exactly at the limit still counts as valid.
                long msMaxAge = 24 * 60 * 60 * 1000;
                if (mgr.getConfig().maxCacheTimePerZipCode != null) {
                    msMaxAge = mgr.getConfig().maxCacheTimePerZipCode;
                }
                if (currentTime - lastQuery > msMaxAge) {
                    String str="Max cache age for zip_code " + request + " reached. Invalidate cache";
                    Log.i("SLD-GglLocDisk", str);
                    Log.i("SLD", str);
                } else {
                    Log.i("SLD-GglLocDisk", "Caché is valid and has buildings stored: true ");
                    Log.i("SLD", "Caché is valid and has building stored: true");
                    cacheValid = true;
                }
            }

        } else {
            // A missing key defaults to Long.MAX_VALUE, which makes currentTime - timestamp
            // negative, so the age check passes. The contains() check below then reports the cache
            // invalid.
            long timestamp = prefs.getLong("last_buildings_download", Long.MAX_VALUE);
            long currentTime = System.currentTimeMillis();
            SdkConfigManager mgr = SdkConfigManager.getInstance(context);
            // Default full-download age is 6 h = 21,600,000 ms. A download 7 h ago gives
            // 25,200,000 > 21,600,000, so the cache is invalid.
            long msMaxAge = 6 * 60 * 60 * 1000;
            if (mgr.getConfig().synchronization.downloadBuildingsInterval != null) {
                msMaxAge = mgr.getConfig().synchronization.downloadBuildingsInterval;
            }
            if (currentTime - timestamp > msMaxAge) {
                Log.i("SLD-GglLocDisk", "Max age cache reached. Invalidate caché");
                Log.w("SLD", "Max age cache reached. Invalidate caché");
                cacheValid = false;
            } else {

                boolean areInDisk = prefs.contains("last_buildings_download");

                Log.i("SLD-GglLocDisk", "Caché is valid and has buildings stored: "
                        + areInDisk);
                Log.w("SLD", "Caché is valid and has buildings stored: "
                        + areInDisk);
                cacheValid = areInDisk;
            }
        }

        return cacheValid;
    }


    /**
     * Load building models from disk
     *
     * @return the loaded and cached buildings
     * @see BuildingModel
     */
    public Observable<List<BuildingModel>> loadBuildings(String request, boolean byZipCode) {
        // Lazy: the disk query runs each time the Observable is subscribed, not when this method
        // is called.
        return Observable.create(new CachedBuildingsOnSubscribe(byZipCode, request));
    }


}
