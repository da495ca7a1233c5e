/*
 * Ties SyncPeriod to the staffContacts_sync_period and last_staffContacts_date keys, with a
 * default period of 4 hours.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class StaffContactsSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.HOURS.toMillis(4L);


    public StaffContactsSync(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public String getPeriodKey() {
        return "staffContacts_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_staffContacts_date";
    }

    @Override
    public long getPeriodMillis() {
        // isSyncDue falls back to this 14,400,000 ms only when nothing is stored under the period
        // key.
        return syncPeriodMillis;
    }
}
