/*
 * Ties SyncPeriod to the policies_url_sync_period and last_policies_url_download keys, with a
 * default period of 6 hours.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class PoliciesUrlSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(6L);


    public PoliciesUrlSync(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public String getPeriodKey() {
        return "policies_url_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_policies_url_download";
    }

    @Override
    public long getPeriodMillis() {
        // isSyncDue reads this only when the period key has no stored value; validateStoredTime
        // never consults it.
        return syncPeriodMillis;
    }
}
