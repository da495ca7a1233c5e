/*
 * Ties SyncPeriod to user_data_sync_period and last_user_data_date with a 2-hour default.
 * UserDataSync uses the same keys, so the two share their stored values.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class UserDataQuickSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(2L);


    public UserDataQuickSync(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public String getPeriodKey() {
        return "user_data_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_user_data_date";
    }

    @Override
    public long getPeriodMillis() {
        // This default matters only while user_data_sync_period is unset; it differs from
        // UserDataSync's 12 hours.
        return syncPeriodMillis;
    }
}
