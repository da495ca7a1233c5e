/*
 * Ties SyncPeriod to the access_points_sync_period and last_access_points_sync preference keys,
 * with a default period of 12 hours.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class AccessPointsSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(12L);


    public AccessPointsSync(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public String getPeriodKey() {
        return "access_points_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_access_points_sync";
    }

    @Override
    public long getPeriodMillis() {
        // isSyncDue uses this only when nothing is stored under the period key; validateStoredTime
        // never reads it.
        return syncPeriodMillis;
    }
}
