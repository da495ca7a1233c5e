/*
 * Refreshes the SCP in the background: onHandleIntent, on the IntentService worker thread, reads
 * the stored secret, makes sure the shared ZenrezoCore exists, and has its license task download
 * with an ScpChangeHandler receiving the result. On Android 8 and above onCreate first enters the
 * foreground, as callers using startForegroundService, such as WarningHeaderBroadcastReceiver,
 * require. Without a stored non-empty secret nothing is fetched.
 */
package com.pelretia.common;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

public final class ServiceGetScp extends IntentService {

    public ZenrezoCore appComponent;

    public ServiceGetScp() {
        super("CMN-ServiceGetScp");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground services need a notification on Android 8 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Same channel id as the one Zenrezo.init creates.
            String channelId = "sld_fg_service_channel";

            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, channelId);
            builder.setContentTitle(getString(StringIds.notifications_text));
            builder.setSmallIcon(DrawableIds.ic_sync);
            builder.setProgress(0, 0, true);
            builder.setOngoing(true);

            // startForeground rejects an ID of 0; this ongoing notification shows indeterminate
            // progress.
            startForeground(3, builder.build());
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

        stopSelf();

        // An absent extra reads as false; WarningHeaderBroadcastReceiver sets it to true to force
        // the download.
        boolean override = intent.getBooleanExtra("force", false);

        SharedPreferences commonPrefs = this.getSharedPreferences("COMMON_DATA", Context.MODE_PRIVATE);
        Gson gson = ZenrezoCore.getGson();

        // Creates the shared ScpStorage only if none exists yet, then reads "SECRET", the key
        // Zenrezo.init writes.
        if (ScpStorage.instance == null)
            ScpStorage.instance = new ScpStorage(commonPrefs, gson);
        ScpStorage store = ScpStorage.instance;
        String scpSecret = store.prefs.getString("SECRET", null);

        if (scpSecret == null || scpSecret.isEmpty()) {
            Log.w("CMN-ServiceGetScp", "No secret, so don't continue");
            return;
        }

        if (ZenrezoCore.instance == null)
            ZenrezoCore.instance = new ZenrezoCore(this, scpSecret);
        appComponent = ZenrezoCore.instance;
        ServiceRegistry manager = appComponent.getModuleManager();

        ScpChangeHandler updateHandler = new ScpChangeHandler(this, null,
                manager, appComponent.scpStorage, appComponent.userStorage, appComponent);

        ScpFetchTask task = appComponent.createLicenseTask();
        task.requestDownload(updateHandler, override);
    }

}
