package com.pelretia.salida;

import android.content.Context;

/**
 * Manages collecting and uploading locations from external providers
 */

public class ExternalLocationManager {
    public static ExternalLocationManager instance;

    public final Context context;

    public SdkConfigManager settings;

    public ExternalLocationManager(Context context) {
        this.context = context;
        settings = SdkConfigManager.getInstance(context);
    }

    /**
     * Checks if upload of external locations is enabled
     *
     * @return {@code true} if it's enabled
     */
    public boolean isEnabled() {
        SdkConfigManager config = SdkConfigManager.getInstance(context);
        Boolean isEnabled = config.getConfig().externalLocation.active;
        // A missing (null) flag counts as disabled.
        return isEnabled != null ? isEnabled : false;
    }

    /**
     * Uploads all saved external locations
     *
     * @param context context used for the upload
     */
    public void uploadLocation(Context context) {
        // Creates the shared SyncManager with this context only if none exists yet. An existing
        // one keeps its own context.
        if (SyncManager.instance == null) {
            SyncManager.instance = new SyncManager(context);
        }

        // The completion timestamp is written by ExternalLocationUploadSubscriber.
        new LocationStreamTask(SyncManager.instance).execute(new ExternalLocationUploadSubscriber(context));
    }
}
