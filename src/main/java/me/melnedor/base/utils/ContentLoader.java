/*
 * load ignores its context argument and starts a PermissionRequester request from the activity.
 * The answer reaches the listener through PermissionCallback, which PermissionListener extends
 * without adding methods.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Context;

import me.melnedor.base.common.PermissionRequester;

/**
 * Opens a camera screen's content once the camera may be used: asks for the permission through the
 * app's PermissionRequester and tells the listener the answer.
 */
public class ContentLoader {

    public interface PermissionListener extends PermissionRequester.PermissionCallback {
    }

    /** The context is the application's; the activity asks for the permission. */
    public void load(Activity activity, Context context, PermissionListener listener) {
        new PermissionRequester().request(activity, listener);
    }
}
