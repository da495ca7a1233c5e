/*
 * An action that, once permission is granted, launches the device's video capture app for a result
 * with request code 1, delivered to the activity's onActivityResult. Its menu button builds a new
 * fragment with an empty Bundle for each navigation.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;

import me.melnedor.base.common.PermissionRequester;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.navigation.Navigable;

public class VideoCaptureFragment extends ActionFragment {

    @Override
    public void execute() {
        final Activity activity = getNavigator().getActivity();
        // A denial is ignored, so the capture simply does not start.
        new PermissionRequester().request(activity, new PermissionRequester.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Starts nothing when no installed app handles ACTION_VIDEO_CAPTURE, which avoids
                // ActivityNotFoundException; the user gets no message in that case.
                if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(takeVideoIntent, 1);
                }
            }

            @Override
            public void onPermissionDenied() {
                // NOOP
            }
        });
    }

    @SuppressLint("ViewConstructor")
    public static class VideoCaptureMenuButton extends UpperMenuButton {
        public VideoCaptureMenuButton(Context context, int id, String label, Drawable icon) {
            super(context, id, label, icon);
        }

        @Override
        public Navigable getFragment() {
            VideoCaptureFragment fragment = new VideoCaptureFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

}
