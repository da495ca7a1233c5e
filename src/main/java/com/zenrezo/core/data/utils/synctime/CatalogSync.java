/*
 * Ties SyncPeriod to the catalog_sync_period and last_catalog_date keys, with a default period of
 * 30 minutes.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class CatalogSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.MINUTES.toMillis(30L);


    public CatalogSync(SharedPreferences preferences) {
        super(preferences);
    }


    @Override
    public String getPeriodKey() {
        return "catalog_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_catalog_date";
    }

    @Override
    public long getPeriodMillis() {
        // isSyncDue falls back to this 1,800,000 ms only when no period is stored; a stored value
        // overrides it.
        return syncPeriodMillis;
    }
}
