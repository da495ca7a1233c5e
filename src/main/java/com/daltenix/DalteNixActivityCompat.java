/*
 * Each lifecycle override calls the superclass first and only then passes the event on. Finish is
 * forwarded only when the destruction comes from the activity finishing, so a configuration change
 * does not forward it.
 */
package com.daltenix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's camera screens: onPostCreate() once the activity is created (the screen sets
 * its views and starts capture there), the camera's callbacks, and the app's pause, resume and
 * finish handed to the SDK's parts (AppEventForwarder).
 */
public abstract class DalteNixActivityCompat extends AppCompatActivity {

	public abstract void onPostCreate();

	public void onPreviewStarted(int previewWidth, int previewHeight) {
	}

	public void onCameraOpenFailed() {
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the framework's own onPostCreate, so the subclass always works on a fully
		// created activity.
		onPostCreate();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppEventForwarder.onAppResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		AppEventForwarder.onAppPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			AppEventForwarder.onAppFinish();
		}
	}
}
