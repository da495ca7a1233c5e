/*
 * Receives RGBA camera preview frames from VideoCaptureConsumerHub and passes them to native code,
 * and walks the AR items held by DalteNixTracking to load, update, draw and route touch events to
 * their contents. One shared instance lives in the static self field. The constructor subscribes
 * it to frames, and onAppFinish unsubscribes it, removes it as an app event listener and clears
 * self, so the next Instance() call builds a fresh renderer. When the preview starts, the camera's
 * mounting rotation and the frame size go to the native layer. Drawing renders opaque contents
 * first and video contents with a transparency mask last, while the orientation helpers compute a
 * static flag saying whether the device's natural orientation is portrait.
 */
package com.daltenix;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class DalteNixRenderer implements VideoCaptureConsumerHub.RGBAVideoCaptureConsumer, AppEventListener {

	public static final String TAG = "ContentRenderer";
	
	/**
	 * Holds the shared renderer created lazily by Instance(); onAppFinish sets it back to null.
	 */
	public static DalteNixRenderer self = null;
	private native int notifyNewFrame();
	private native int newFrame(byte[] pixels);
	private native int generateContentID();
	private native void onPreviewStartedNative(int width, int height, int rotation);
	private native void onActivityDestroyedForOrientationChangeNative();
	private native void takeScreenshot();
	private native void nativeOrientationChanged();
	private native void setFrameRotationNative(int frameRotation);

	/**
	 * Stays -1 until onPreviewStarted reads the camera, and remains -1 if that lookup throws, in
	 * which case -1 is the rotation handed to the native layer.
	 */
	public int mDefaultVideoFrameRotation = -1;
	public long framesLastSec = 0;
	
	/**
	 * Written only by onReadyToSetPreviewDisplay, so it reads false until that callback has run.
	 */
	public static boolean isNaturalOrientationPortrait;

	
    public DalteNixRenderer()
    {
    	// Subscribes to RGBA frames at construction, so obtaining the instance is enough to start
    	// receiving onPreviewRGBAFrame calls.
    	VideoCaptureConsumerHub.Instance().requestRGBAFrames(this, true);
    }
    
    /**
     * Creates the renderer on first call and after each onAppFinish, otherwise returns the
     * existing one.
     */
    public static DalteNixRenderer Instance(){
    	if(self == null){
    		self = new DalteNixRenderer();
    	}
    	return self;
    }

	
	@Override
	public void onAppFinish() {
		// Unsubscribes before dropping the reference, so the hub stops calling into an instance
		// that a later Instance() call would replace.
		VideoCaptureConsumerHub.Instance().requestRGBAFrames(this, false);
		AppEventForwarder.removeAppEventListener(this);
		self = null;
	}

	@Override
	public void onAppPause() {
		
	}

	@Override
	public void onAppResume() {

	}
	
	public long lastComputedTimestamp = 0;
	
	@Override
	public void onPreviewRGBAFrame(byte[] pixels) {
		// Each preview frame's pixel buffer goes straight to native code with no copying or checks
		// on this side.
		newFrame(pixels);
	}

	@Override
	public void onPreviewStarted(int pixelFormat, int width, int height) {
		// Always queries camera 0; any failure is only logged, and onPreviewStartedNative is still
		// called with the last known rotation.
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
		    Camera.getCameraInfo(0, info);
		    mDefaultVideoFrameRotation = info.orientation;
		}
		catch(Exception e) {
			CLog.e("Error retrieving camera default video frame rotation");
		}
		onPreviewStartedNative(width, height, mDefaultVideoFrameRotation);
	}

	@Override
	public void onCameraOpenFailed() {
	}

	public static final int TOUCH_NONE = 0;
	public static final int TOUCH_UP = 1;
	public static final int TOUCH_DOWN = 2;
    public static final int TOUCH_MOVE = 3;
	/**
	 * Content id passed on the previous testReferences call that got past the early returns; it
	 * starts at 0.
	 */
	public int lastContentID = 0;

	/**
	 * This method looks for touched contents and sets their touch status for further interpretation by the native layer.
	 *  
	 * @param touchEvent touch event sent by an application. Can be TOUCH_UP, TOUCH_DOWN, TOUCH_MOVE
	 * @param contentID contentID of the last touched content
	 */
	private void testReferences(int touchEvent, int contentID) {
		
		CLog.d("TestReferences touchEvent:" + touchEvent + " contentID:" + contentID);
		
		// Example: with lastContentID 5 and a TOUCH_UP on content 7, content 7 gets touch event 0,
		// content 5 gets 3, and every other loaded content is left unchanged.
		int TOUCHED_NOW = 0;		// this is the first frame where the user touched the item
		int TOUCHED_BEFORE = 1;		// the user was interacting with the item in the previous frames, and is still interacting with it
		int DID_NOT_TOUCH = 2;		// the user did not touch the item before, nor now
		
		// A repeated TOUCH_MOVE on the same content is not sent again to the native layer.
		if((lastContentID == contentID) && (touchEvent == TOUCH_MOVE)){
			return;
		}

		if(DalteNixTracking.Instance() == null){
			return;
		}
		SparseArray <DalteNixItemAR> items = DalteNixTracking.Instance().allItems();
		// A RuntimeException, including a failed cast to DalteNixContent, ends the scan early but
		// is swallowed, and lastContentID is still updated below.
		try{
			for (int j = 0 ; j <  items.size(); j++) {
				DalteNixItemAR item = items.valueAt(j);
				if(item.isTracked() || item.drawsOffTracking()) {
					for (DalteNixContentBase contentBase: item.getContents()) {
						DalteNixContent content = (DalteNixContent) contentBase;
						// Only loaded contents (status 3) receive touch events
						if(content.getStatus() != 3){
							continue;
						}
						int contentStatus;
						if(contentID == content.mContentID){
							contentStatus = TOUCHED_NOW;
						}else{
							if(lastContentID == content.mContentID){
								contentStatus = TOUCHED_BEFORE;
							}else{
								contentStatus = DID_NOT_TOUCH;
							}
						}
						if(contentStatus == TOUCHED_NOW){
							if(touchEvent == TOUCH_DOWN){
								content.setTouchEvent(1);								
							}else if(touchEvent == TOUCH_UP){
								content.setTouchEvent(0);								
							}else if(touchEvent == TOUCH_MOVE){
								content.setTouchEvent(2);								
							}
						}else if(contentStatus == TOUCHED_BEFORE){
							if(touchEvent == TOUCH_UP || touchEvent == TOUCH_MOVE){
								content.setTouchEvent(3);
							}
						}
					}					
				}
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
		// Not reached by the early returns above, so a missing tracking instance leaves the
		// previous id in place.
		lastContentID = contentID;
	}
	
	
	/**
	 * Load contents that need loading and update the already loaded ones
	 */
	private void updateTrackedContents() {
		if(DalteNixTracking.Instance() == null){
			return;
		}
		// Tracking results are refreshed before the items are read, so load and update decisions
		// use this frame's state.
		DalteNixTracking.Instance().updateTrackingResults();
		SparseArray <DalteNixItemAR> items = DalteNixTracking.Instance().allItems();
		if(items == null) return;
		for (int i = 0; i < items.size(); i++) {
			DalteNixItemAR item = items.valueAt(i);
			if(item.getContents() == null) continue;
			PatternInfo pattern = item.getPatternInfo();
			
			for (DalteNixContentBase contentBase: item.getContents()) {
				DalteNixContent content = (DalteNixContent) contentBase;
				float patternWidth = pattern.getPatternWidth();
				float patternHeight = pattern.getPatternHeight();
				// The video case is tested first, so a loaded video content still holding id 0
				// gets a new native id and native load instead of update(); status 1 contents are
				// loaded with a fresh id, and other loaded contents are updated.
				if (content instanceof DalteNixContentVideo && content.mContentID == 0 && content.getStatus() == 3) {
					content.mContentID = generateContentID();
					content.loadContentNative(
							patternWidth,
							patternHeight,
							content.mContentID);
				}else if (content.getStatus() == 1) {
					content.load(
							patternWidth,
							patternHeight,
							generateContentID()
							);
				} else if (content.getStatus() == 3) {
					content.update();
				}
			}
		}		
	}

	/**
	 * Tell all contents that the activity was destroyed for orientation change
	 */
	public void onActivityDestroyedForOrientationChange() {
		if(DalteNixTracking.Instance() == null){
			return;
		}
		SparseArray <DalteNixItemAR> items = DalteNixTracking.Instance().allItems();
		for (int i = 0; i < items.size(); i++) {
			DalteNixItemAR item = items.valueAt(i);
			for (DalteNixContentBase contentBase: item.getContents()) {
				DalteNixContent content = (DalteNixContent) contentBase;
				content.onDestroyedForOrientationChange();
			}
		}
		// The native layer is told only after every content has handled the orientation-change
		// teardown.
		onActivityDestroyedForOrientationChangeNative();
	}
	
	private void drawContent(DalteNixContent content, DalteNixItemAR item, int POSITION){
		if(content.getStatus() != 3){
			return; //Do not draw contents unless they are fully loaded
		}
		Vector3 tTranslation = item.getItemTranslation();
		Quaternion tEulerRotation = item.getItemRotation();
		// Each content is drawn with its item's current pose: translation as a float array and
		// rotation as a matrix.
		content.drawWithItemPose(tTranslation.toFloatArray(), tEulerRotation.toRotationMatrixFloat(), POSITION);
	}
	
	private void drawTrackingResults(int POSITION) {
		
		if(DalteNixTracking.Instance() == null){
			return;
		}
        // Collects masked video contents so they can be drawn after everything else in this frame.
        ArrayList<Pair<DalteNixContent, DalteNixItemAR>> transparentContents = new ArrayList<Pair<DalteNixContent, DalteNixItemAR>>();

        SparseArray<DalteNixItemAR> items = DalteNixTracking.Instance().allItems();
        for (int i = 0; i < items.size(); i++) {
            DalteNixItemAR item = items.valueAt(i);
            PatternInfo pattern = item.getPatternInfo();

            // An item is drawn when its pattern is either tracked or just detected, or when it
            // asks to be drawn without tracking.
            boolean currentTrackingStatus = pattern.getPatternStatus() == PatternInfo.PATTERN_STATUS.TRACKED || pattern.getPatternStatus() == PatternInfo.PATTERN_STATUS.DETECTED;
            if (currentTrackingStatus || item.drawsOffTracking()) {
                try {
                    if (item.getContents() != null) {
                        for (DalteNixContentBase contentBase : item.getContents()) {
                            DalteNixContent content = (DalteNixContent) contentBase;
                            if (content instanceof  DalteNixContentVideo
                                    && ((DalteNixContentVideo) content).hasTransparencyMask()) {
                                transparentContents.add(new Pair<DalteNixContent, DalteNixItemAR>(content, item));
                            } else {
                                drawContent(content, item, POSITION);
                            }
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Contents with transparency are drawn after all the others
        for (Pair<DalteNixContent, DalteNixItemAR> contentItemPair : transparentContents) {
            drawContent(contentItemPair.first, contentItemPair.second, POSITION);
        }

	}
	
	/**
	 * Maps configuration plus display rotation to a code: portrait with ROTATION_0 or ROTATION_270
	 * gives 0 and other portrait rotations give 3; landscape with ROTATION_0 or ROTATION_90 gives
	 * 1 and other landscape rotations give 2; any other orientation value returns -1.
	 */
	public static int getRequestedOrientation(){
		Configuration config = CraftARSDK.Instance().getActivity().getResources().getConfiguration();
		int orientation = config.orientation;
		int convertedOrientation = -1;
		
		WindowManager windowManager = (WindowManager) CraftARSDK.Instance().getActivity().getSystemService(Activity.WINDOW_SERVICE);

		int rotation = windowManager.getDefaultDisplay().getOrientation();
		
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
				convertedOrientation = 0;
			}
			else{
				convertedOrientation = 3;
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				convertedOrientation = 1;
			}
			else{
				convertedOrientation = 2;
			}
			break;
		}
		return convertedOrientation;
		
	}

	@Override
	public void onReadyToSetPreviewDisplay(int width, int height) {
		WindowManager mWindowManager = (WindowManager) DalteNixGenericSDK.context.getSystemService(Activity.WINDOW_SERVICE);
		Configuration config = DalteNixGenericSDK.context.getResources().getConfiguration();
		
		int rotation = mWindowManager.getDefaultDisplay().getRotation();
		

		// A landscape configuration at rotation 0 or 180, or a portrait one at 90 or 270, means
		// the natural orientation is landscape; for example a phone at ROTATION_90 reporting
		// landscape ends up with the flag set to true.
		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
				(config.orientation == Configuration.ORIENTATION_LANDSCAPE)) ||
				((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
						(config.orientation == Configuration.ORIENTATION_PORTRAIT))) {
			isNaturalOrientationPortrait = false;
		} else {
			isNaturalOrientationPortrait = true;
		}
	}
	
	
	public static boolean isNaturalOrientationPortrait(){
		return isNaturalOrientationPortrait;
	}
	
	public void orientationChanged(){
		nativeOrientationChanged();
	}

	@Override
	public void onProcessingDone() {
		// Each finished processing pass asks the SDK for a new render, linking frame processing to
		// drawing.
		CraftARSDK.Instance().requestRender();
		
	}
	
}
