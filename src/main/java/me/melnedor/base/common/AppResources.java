/*
 * Lazily built singleton over the application's Resources; ActivaPlayer.appContext must be set
 * before the first getInstance call.
 */
package me.melnedor.base.common;

import android.content.res.Resources;

import me.melnedor.base.ActivaPlayer;

/**
 * The application's resources, for code that reads them without a context at hand.
 */
public final class AppResources {

    private static AppResources instance;

    /**
     * Read directly by callers; set once at construction.
     */
    public final Resources resources;

    private AppResources(Resources resources) {
        this.resources = resources;
    }

    public static AppResources getInstance() {
        if (instance == null) {
            instance = new AppResources(ActivaPlayer.appContext.getResources());
        }
        return instance;
    }
}
