/*
 * Callback adapter that passes granted and denied results unchanged to the wrapped callback, which
 * must be non-null.
 */
package me.melnedor.base.common;

import android.app.Activity;

/**
 * Receives the answer to a permission request made through a {@link PermissionRequester} for an
 * activity and hands it on to the screen's callback.
 */
public class PermissionResultHandler implements PermissionRequester.PermissionCallback {
    public final PermissionRequester requester;
    public final PermissionRequester.PermissionCallback callback;
    public final Activity activity;

    /**
     * All three references are fixed at construction.
     */
    public PermissionResultHandler(PermissionRequester requester, PermissionRequester.PermissionCallback callback,
                                   Activity activity) {
        this.requester = requester;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // Each result goes to the wrapped callback with nothing added.
        callback.onPermissionGranted();
    }

    @Override
    public void onPermissionDenied() {
        callback.onPermissionDenied();
    }
}
