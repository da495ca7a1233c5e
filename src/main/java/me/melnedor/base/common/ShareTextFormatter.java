/*
 * Reads app and center name strings from its context; getInstance lazily builds one shared
 * instance over ActivaPlayer.appContext, which must already be set.
 */
package me.melnedor.base.common;

import android.content.Context;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.cbre.boulevard.R;

/**
 * The names that go into a shared proposal's text: the app's and the centre's, from the
 * resources of the application context.
 */
public class ShareTextFormatter {
    private static ShareTextFormatter instance;

    public final Context context;

    public ShareTextFormatter(Context context) {
        this.context = context;
    }

    public static synchronized ShareTextFormatter getInstance() {
        if (instance == null) {
            instance = new ShareTextFormatter(ActivaPlayer.appContext);
        }
        return instance;
    }

    public String getAppName() {
        // Read on each call, so the text follows the context's current configuration.
        return context.getString(R.string.app_name);
    }

    public String getCenterName() {
        return context.getString(R.string.center_name);
    }
}
