/*
 * Ties SyncPeriod to the app_config_sync_period and last_app_config_download keys, with a default
 * period of 6 hours.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class AppConfigSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(6L);


    public AppConfigSync(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public String getPeriodKey() {
        return "app_config_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_app_config_download";
    }

    @Override
    public long getPeriodMillis() {
        // This default applies only while the period key is unset; any stored period value takes
        // precedence in isSyncDue.
        return syncPeriodMillis;
    }
}
