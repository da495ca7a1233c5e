/*
 * Ties SyncPeriod to the weatherInfo_sync_period and last_weatherInfo_date keys, with a default
 * period of 4 hours.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class WeatherInfoSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(4L);


    public WeatherInfoSync(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public String getPeriodKey() {
        return "weatherInfo_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_weatherInfo_date";
    }

    @Override
    public long getPeriodMillis() {
        // isSyncDue uses this 14,400,000 ms only when weatherInfo_sync_period has no stored value.
        return syncPeriodMillis;
    }
}
