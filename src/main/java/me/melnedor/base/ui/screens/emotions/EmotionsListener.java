/*
 * Permission callback for the emotions screen. On grant it starts EmotionsARCamera with the
 * collection named by the emotions_ar_collection string and then calls onScreenReady. On denial it
 * does nothing, so the screen is never reported ready.
 */
package me.melnedor.base.ui.screens.emotions;

import android.content.Intent;

import com.talrinia.sdk.EmotionsARCamera;

import me.melnedor.base.main.interfaces.ScreenListener;
import me.melnedor.base.utils.ContentLoader;
import me.melnedor.cbre.boulevard.R;

/**
 * Once the camera may be used, opens the AR camera on the emotions collection the app is set up
 * with, then tells the screen it is ready.
 */
public class EmotionsListener implements ContentLoader.PermissionListener {

    public final EmotionsFragment activity;
    public final ScreenListener screenListener;

    public EmotionsListener(EmotionsFragment activity, ScreenListener screenListener) {
        this.activity = activity;
        this.screenListener = screenListener;
    }

    @Override
    public void onPermissionGranted() {
        // The activity field serves as the Context both for this Intent and for getString below.
        Intent camera = new Intent(activity, EmotionsARCamera.class);
        camera.putExtra(EmotionsARCamera.EXTRA_PHOTO_COLLECTION, activity.getString(R.string.emotions_ar_collection));
        activity.startActivity(camera);
        screenListener.onScreenReady();
    }

    @Override
    public void onPermissionDenied() {
    }
}
