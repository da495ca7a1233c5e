/*
 * Wraps wiping every entry of one SharedPreferences file in a Completable.
 */
package com.zenrezo.core.data.shared_preferences;

import android.content.SharedPreferences;

public class PreferencesCleaner {

    public SharedPreferences preferences;

    public PreferencesCleaner(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public io.reactivex.Completable clearPreferences() {
        return io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                // Runs only when the Completable is subscribed; apply() updates memory at once and
                // writes to disk in the background, so completion does not mean the disk write has
                // finished.
                preferences.edit().clear().apply();
            }
        });
    }
}
