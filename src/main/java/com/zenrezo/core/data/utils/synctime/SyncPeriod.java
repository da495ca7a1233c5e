/*
 * Tracks sync timing in SharedPreferences. Each subclass names a period key and a last-sync key
 * and gives a default period; callers check isSyncDue and call markSynced after a sync.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.Date;

public abstract class SyncPeriod {

    public SharedPreferences preferences;


    public SyncPeriod(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public abstract String getPeriodKey();
    public abstract String getLastSyncKey();
    public abstract long getPeriodMillis();


    //  valid when in min - max range
    public void validateStoredTime(long min, long max) {

        // A missing value reads as -1. Any value outside min..max is replaced with max; for
        // example, with a range of 1000-5000, a stored 9000 becomes 5000.
        long value = preferences.getLong(getPeriodKey(), -1);
        boolean valid = value >= min && value <= max;
        if (valid) return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getPeriodKey(), max);
        editor.apply();
    }

    public boolean isSyncDue() {

        //  one minute (60000 millis) margin on top of the period
        final long syncTimePeriod = preferences.getLong(getPeriodKey(), getPeriodMillis());
        // A stored period overrides the default. A last date of -1 means it has never synced, so
        // it is due at once; if the last sync was 1,000,000 with a 900,000 period, it is due once
        // now exceeds 1,960,000.
        long syncLastDate = preferences.getLong(getLastSyncKey(), -1L);
        return syncLastDate + syncTimePeriod < System.currentTimeMillis() - 60000L;
    }


    public void markSynced() {

        // apply updates the in-memory value at once and writes it to disk asynchronously.
        long newDate = new Date().getTime();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getLastSyncKey(), newDate);
        editor.apply();
    }



}
