package me.melnedor.base.common;

import android.content.Context;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.cbre.boulevard.R;

/**
 * The app's context and the names that share texts are built from.
 */
public final class ShareTextFormatter {

    private static ShareTextFormatter instance;

    public final Context context;

    private ShareTextFormatter(Context context) {
        this.context = context;
    }

    public static synchronized ShareTextFormatter getInstance() {
        if (instance == null) {
            instance = new ShareTextFormatter(ActivaPlayer.appContext);
        }
        return instance;
    }

    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    public String getCenterName() {
        return context.getString(R.string.center_name);
    }
}
