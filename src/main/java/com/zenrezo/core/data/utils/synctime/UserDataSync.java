/*
 * Ties SyncPeriod to user_data_sync_period and last_user_data_date with a 12-hour default. These
 * keys are the same as UserDataQuickSync's, so both see one stored state.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class UserDataSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(12L);


    public UserDataSync(SharedPreferences preferences) {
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
        // This default is used only while the shared period key holds no value.
        return syncPeriodMillis;
    }
}
