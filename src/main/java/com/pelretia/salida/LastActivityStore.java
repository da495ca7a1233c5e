package com.pelretia.salida;

import android.content.Context;

/**
 * Holds reference to last activity
 */

public class LastActivityStore {

    public static LastActivityStore instance;
    public Context context;

    public LastActivityStore(Context context) {
        this.context = context;
    }

    /**
     * Lazily created. The first caller's context is kept and later contexts are ignored.
     */
    public static LastActivityStore getInstance(Context context) {
        if (instance == null) {
            instance = new LastActivityStore(context);
        }

        return instance;
    }

    /**
     * Returns the last retrieved information of user's current activity.
     *
     * @return int
     */
    public int getLastActivity() {
        // Returns 3 when no activity has been stored yet.
        return SalidaHelpers.preferences(context).getInt("last_activity", 3);
    }
}
