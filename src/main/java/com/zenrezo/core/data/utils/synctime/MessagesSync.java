/*
 * Ties SyncPeriod to the messages_sync_period and last_messages_date keys, with a 15-minute
 * default, the shortest default period among these types.
 */
package com.zenrezo.core.data.utils.synctime;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class MessagesSync extends SyncPeriod {

    public static final long syncPeriodMillis = TimeUnit.MINUTES.toMillis(15L);


    public MessagesSync(SharedPreferences preferences) {
        super(preferences);
    }


    @Override
    public String getPeriodKey() {
        return "messages_sync_period";
    }

    @Override
    public String getLastSyncKey() {
        return "last_messages_date";
    }

    @Override
    public long getPeriodMillis() {
        // This 900,000 ms applies only until some value is stored under messages_sync_period.
        return syncPeriodMillis;
    }
}
