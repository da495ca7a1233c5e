package com.daltenix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AR engine core (camera capture, finder and render loop; native, not rebuilt).
 * init keeps the context and sets up the SDK's factories (Build.setup); startCapture opens the
 * camera stand-in (VideoCaptureConsumerHub) for the activity and tells it the preview started;
 * while the finder runs, each camera frame goes to the search controller set. Nothing is drawn.
 */
public class CraftARSDK implements VideoCaptureConsumerHub.RGBAVideoCaptureConsumer {
	public static final int PREVIEW_WIDTH = 640;
	public static final int PREVIEW_HEIGHT = 480;

	public static CraftARSDK instance;

	public DalteNixActivityCompat mActivity;
	public CloudSearchController mSearchController;
	public boolean mFinding;
	public DalteNixTouchEventInterface.OnContentClickListener mContentClickListener;
	public DalteNixTouchEventInterface.OnTouchEventListener mContentTouchListener;

	public static CraftARSDK Instance() {
		if (instance == null) {
			instance = new CraftARSDK();
		}
		return instance;
	}

	public void init(Context context) {
		DalteNixGenericSDK.context = context.getApplicationContext();
		Build.setup();
	}

	public void startCapture(DalteNixActivityCompat activity) {
		mActivity = activity;
		VideoCaptureConsumerHub.Instance().requestRGBAFrames(this, true);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				VideoCaptureConsumerHub.Instance().startPreview(PREVIEW_WIDTH, PREVIEW_HEIGHT);
			}
		});
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setSearchController(CloudSearchController searchController) {
		mSearchController = searchController;
	}

	public void startFinder() {
		mFinding = true;
	}

	public void stopFinder() {
		mFinding = false;
	}

	public DalteNixTouchEventInterface.OnContentClickListener getContentClickListener() {
		return mContentClickListener;
	}

	public DalteNixTouchEventInterface.OnTouchEventListener getContentTouchListener() {
		return mContentTouchListener;
	}

	public void requestRender() {
	}

	@Override
	public void onPreviewRGBAFrame(byte[] pixels) {
		if (mFinding && mSearchController != null) {
			mSearchController.processFrame(pixels);
		}
	}

	@Override
	public void onPreviewStarted(int pixelFormat, int width, int height) {
		mActivity.onPreviewStarted(width, height);
	}

	@Override
	public void onCameraOpenFailed() {
		mActivity.onCameraOpenFailed();
	}

	@Override
	public void onReadyToSetPreviewDisplay(int width, int height) {
	}

	@Override
	public void onProcessingDone() {
	}
}
