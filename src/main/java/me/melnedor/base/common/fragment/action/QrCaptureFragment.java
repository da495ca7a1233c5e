/*
 * An action that asks PermissionRequester for permission and, once granted, starts
 * QrCaptureActivity without expecting a result; a denial changes nothing. The menu button supplies
 * a new fragment with an empty argument Bundle each time.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import me.melnedor.base.common.PermissionRequester;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.qr.QrCaptureActivity;

public class QrCaptureFragment extends ActionFragment {

    @Override
    public void execute() {
        // Read once before the request; the grant callback uses this same activity both as the
        // intent's context and to start it.
        final Activity activity = getNavigator().getActivity();

        new PermissionRequester().request(activity, new PermissionRequester.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(activity, QrCaptureActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {
                // NOOP
            }
        });
    }

    @SuppressLint("ViewConstructor")
    public static class QrCaptureMenuButton extends UpperMenuButton {
        public QrCaptureMenuButton(Context context, int id, String label, Drawable icon) {
            super(context, id, label, icon);
        }

        @Override
        public Navigable getFragment() {
            QrCaptureFragment fragment = new QrCaptureFragment();
            // Given an empty Bundle rather than none, so a getArguments call on this fragment
            // returns a non-null value.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

}
