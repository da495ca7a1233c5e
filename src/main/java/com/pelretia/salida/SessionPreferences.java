package com.pelretia.salida;

import android.content.SharedPreferences;

/**
 * Other session related stuff
 */
public class SessionPreferences {
    public static SessionPreferences instance;

    public SharedPreferences preferences;


    public long lastDownload;
    public long lastUpdate;
    public long maxAge;
    public long maxCacheAge;
    public long lastUploadTime;
    /** The location states' timers; 0 until read from the preferences, Long.MIN_VALUE when unset. */
    public long nearFirstInTime;
    public long nearFirstOutTime;
    public long aroundFirstOutTime;
    public long trackingFirstOutTime;
    public long trackingFirstNewbuildingTime;


    /**
     * Only the preferences are set; every timestamp and age field starts at 0.
     */
    public SessionPreferences(SharedPreferences preferences) {
        this.preferences = preferences;

    }




}
