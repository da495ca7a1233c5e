package com.daltenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.opengl.Matrix;
import android.os.AsyncTask;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * A kind of DalteNixContentBase that knows about its asset loading and rendering.
 * <p/>
 * Is the abstract base class for type specific DalteNixContents.
 * Does not have to be instantiated directly.
 *
 * Controls DalteNixContent updating and drawing.
 * Controls and keeps track of DalteNixContent loading in the background.
 */
public abstract class DalteNixContent extends DalteNixContentBase implements AppEventListener {

    /**
     * A corresponding native peer instance
     */
    public long mNativeContentPtr = 0L;
    /**
     * Set true by onAppPause and false by onAppResume and by both constructors; nothing else in
     * this class changes it.
     */
    public boolean isAppInBg;

    /**
     * DalteNixContent status. This parameter tells if the content is ready to be displayed.
     */
    public int mStatus;
    /**
     * In this class the constructors start a content at STATUS_NOT_READY and load() moves it to
     * STATUS_LOADING. finalize() only acts while the status is STATUS_LOADING.
     */
    public class ContentStatus {
        /**
         * Content is initialized
         */
        public static final int STATUS_INIT = 0;
        /**
         * Content is not ready yet
         */
        public static final int STATUS_NOT_READY = 1;
        /**
         * Content is loading
         */
        public static final int STATUS_LOADING = 2;
        /**
         * Content is ready
         */
        public static final int STATUS_READY = 3;
        /**
         * Content is in error state
         */
        public static final int STATUS_ERROR = 4;
    }

    /**
     * Values accepted by setTouchEvent(). Any other value is ignored there.
     */
    public class ContentTouchEvent {
        public static final int TOUCH_UP = 0;
        public static final int TOUCH_DOWN = 1;
        public static final int TOUCH_IN = 2;
        public static final int TOUCH_OUT = 3;
    }

    /**
     * Content transformation parameters
     */
    public float[] mRotationMatrix;
    /**
     * The setters store the caller's array and the getters return the stored array without
     * copying. Changing its elements in place skips updateContentAttributes().
     */
    public float[] mScale;
    public float[] mTranslation;
    public float mAlpha; // float 0.0-1.0

    /** Runnable tasks for touch management */
    public TouchEventRunnables.TouchDownRunnable mTouchDownRunnable = new TouchEventRunnables.TouchDownRunnable(this);
    public TouchEventRunnables.TouchUpRunnable mTouchUpRunnable = new TouchEventRunnables.TouchUpRunnable(this);
    public TouchEventRunnables.TouchInRunnable mTouchInRunnable = new TouchEventRunnables.TouchInRunnable(this);
    public TouchEventRunnables.TouchOutRunnable mTouchOutRunnable = new TouchEventRunnables.TouchOutRunnable(this);
    public TouchEventRunnables.ClickRunnable mClickRunnable = new TouchEventRunnables.ClickRunnable(this);

    /**
     * OnTouchEventListener to give events to the user class. The events
     * are delivered on the UI thread.
     */
    public DalteNixTouchEventInterface.OnTouchEventListener mTouchEventListener = new DalteNixTouchEventInterface.OnTouchEventListener() {
        public void onTouchUp(DalteNixContent content) {
        }

        public void onTouchDown(DalteNixContent content) {
        }

        public void onTouchOut(DalteNixContent content) {
        }

        public void onTouchIn(DalteNixContent content) {
        }
    };
    public DalteNixTouchEventInterface.OnContentClickListener mClickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
        public void onClick(DalteNixContent content) {
        }
    };
    /**
     * Defines, how the content is scaled and cropped.
     */
    public int mWrapMode;
    /**
     * With WRAP_MODE_NONE, setContentVersion() may switch to WRAP_MODE_REF_WIDTH or
     * WRAP_MODE_REF_WIDTH_FIXED.
     */
    public class ContentWrapMode {
        public static final int WRAP_MODE_NONE = 0;
        public static final int WRAP_MODE_SCALE_FILL = 1;
        public static final int WRAP_MODE_ASPECT_FIT = 2;
        public static final int WRAP_MODE_ASPECT_FILL = 3;
        public static final int WRAP_MODE_REF_WIDTH = 4;
        public static final int WRAP_MODE_REF_WIDTH_FIXED = 5;

        public static final String WRAP_KEY_SCALE_FILL = "scale_fill";
        public static final String WRAP_KEY_ASPECT_FIT = "aspect_fit";
        public static final String WRAP_KEY_ASPECT_FILL = "aspect_fill";
    }

    /** Reference width, set when the content is loaded */
    public float mReferenceWidth;
    /** Reference height, set when the content is loaded */
    public float mReferenceHeigth;

    /** Content id, passed in the JSON description of the content */
    public String mId;
    /**
     * Comes from the JSON "uuid" field, or is a random UUID when that field is absent or empty.
     */
    public String mUUID;
    public String mHyperlinkUrl;
    /**
     * Set by load() and passed to the native load.
     */
    public int mContentID;

    /** Content type */
    public int mType;

    /**
     * If this flag is set, then the content will be drawn off tracking
     */
    public boolean mDrawsOffTracking;

    /**
     * Content Loading occurs in a background thread. To be able to cancel the loading,
     * we keep a reference to the async task that performs the actual load.
     */
    public LoadContentInBackground mContentLoad;

    /**
     * Creates the content from its JSON description.
     *
     * @param jsonData
     */
    public DalteNixContent(JSONObject jsonData) {
        super();
        // Registered before parsing, so the content stays registered even if parsing fails.
        // onAppFinish() removes it.
        AppEventForwarder.addAppEventListener(this);
        try {
            mId = jsonData.optString("id");
            mType = contentTypeFromJSON(jsonData);
            mHyperlinkUrl = jsonData.optString("hyperlink_url");
            String uuid = jsonData.optString("uuid");
            mUUID = uuid;
            // optString returns an empty string for a missing key, so the isEmpty check covers an
            // absent "uuid".
            if (uuid == null || uuid.isEmpty()) {
                mUUID = UUID.randomUUID().toString();
            }
            mTranslation = UtilsTrackingContent.translationFromJSON(jsonData);
            float[] rotationEuler = UtilsTrackingContent.rotationEulerFromJSON(jsonData);
            // An explicit rotation matrix in the JSON wins. The Euler angles read above are only
            // used when it is absent.
            mRotationMatrix = UtilsTrackingContent.rotationMatrixFromJSON(jsonData);
            if (mRotationMatrix == null) {
                mRotationMatrix = UtilsTrackingContent.rotationMatrixFromRotationEuler(rotationEuler);
            }
            mScale = UtilsTrackingContent.scaleFromJSON(jsonData);
            mWrapMode = UtilsTrackingContent.wrapModeFromJSON(jsonData);
            // Defaults to fully opaque when "alpha" is missing.
            mAlpha = (float) jsonData.optDouble("alpha",1.0);
        } catch (CraftARSDKException e) {
            throw e;
        } catch (Exception e) {
            CLog.e("Error parsing content from JSON object");
            e.printStackTrace();
        }
        // Set whether or not parsing succeeded.
        mStatus = ContentStatus.STATUS_NOT_READY;
        isAppInBg = false;
    }

    /**
     * Creates a content with identity transformation and a random UUID.
     */
    public DalteNixContent() {
        AppEventForwarder.addAppEventListener(this);
        mWrapMode = ContentWrapMode.WRAP_MODE_NONE;
        mStatus = ContentStatus.STATUS_NOT_READY;
        mRotationMatrix = new float[16];
        Matrix.setIdentityM(mRotationMatrix, 0);
        mScale = new float[]{1, 1, 1};
        mTranslation = new float[]{0, 0, 0};
        mAlpha = 1.0f;
        isAppInBg = false;
        mUUID = UUID.randomUUID().toString();
    }

    /**
     * If the content has async task running for loading asset, it should be
     * cancelled here.
     */
    public void cancelContentLoad(){

    };

    public void finalize(){
        // Only an in-flight load is cancelled. The status is not changed here.
        if (mStatus == ContentStatus.STATUS_LOADING){
            cancelContentLoad();

            //block until our actual content load finishes
            mContentLoad.cancel(true);
            try {
                // Blocks the finalizing thread until the background task has ended.
                mContentLoad.get();
            } catch (InterruptedException e) {
                CLog.e("Interrupted while waiting for load cancellation: "+e.getStackTrace());
            } catch (ExecutionException e) {
                CLog.d("Exception captured during content load cancellation"+e.getStackTrace());
            }
        }
    }
    //native load of content
    public native void loadContentNative(float refWidth, float refHeight, int id);

    //native cancel load of content
    private native void cancelContentLoadNative();

    //native callback when app is resumed from background
    public native void onAppResumeNative();

    /***********************************
     * Begin DalteNix API
     ***********************************/

    public void setRotationMatrix(float[] matrix) {
        // Every transform setter stores the value and then pushes it through
        // updateContentAttributes().
        mRotationMatrix = matrix;
        updateContentAttributes();
    }

    public float[] getRotationMatrix() {
        return mRotationMatrix;
    }

    public void setScale(float[] scale) {
        mScale = scale;
        updateContentAttributes();
    }

    public float[] getScale() {
        return mScale;
    }

    public void setTranslation(float[] translation) {
        mTranslation = translation;
        updateContentAttributes();
    }

    public float[] getTranslation() {
        return mTranslation;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
        updateContentAttributes();
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Change the wrapping mode during the runtime
     */
    public void setWrapMode(int wrapMode) {
        this.mWrapMode = wrapMode;
        updateContentAttributes();
    }

    public int getWrapMode() {
        return mWrapMode;
    }

    /**
     * Manual drawing
     *
     * @param translationMatrix
     *            translation matrix from SDK, drawer should apply this and then
     *            render content
     */
    public abstract void drawWithItemPose(float[] itemPose,
                                          float[] translationMatrix, int flipCulling);

    /**
     * Registering an OnContentClickListener will be called when the content is clicked
     *
     * @param object DalteNixTouchEventInterface.OnContentClickListener
     * @return none
     */
    public void setContentClickListener(DalteNixTouchEventInterface.OnContentClickListener object){
        mClickListener = object;
    }
    /**
     * Registering an OnTouchEventListener will be called when the content has been touched
     *
     * @param object DalteNixTouchEventInterface.OnTouchEventListener
     * @return none
     */
    public void setContentTouchEventListener(DalteNixTouchEventInterface.OnTouchEventListener object){
    	mTouchEventListener = object;
    }

    public int getStatus(){
    	return this.mStatus;
    }

    public String getUUID() {
        return mUUID;
    }

    public int getContentType(){
        return this.mType;
    }

    /**
     * @param drawsOffTracking
     *            Set to true if the content should be drawn off tracking. Set
     *            to false if otherwise
     */
    public void setDrawsOffTracking(boolean drawsOffTracking) {
        mDrawsOffTracking = drawsOffTracking;
    }

    /***********************************
     * End DalteNix API
     ***********************************/

    /**
     * This method can be used by the content to update its parameters, when
     * marker pose changes (Marker is seen)
     */
    public void update() {
    }

    public void setContentVersion(int version) {
        // An explicitly set wrap mode is never overridden. From WRAP_MODE_NONE, version 1 gives
        // WRAP_MODE_REF_WIDTH and version 2 gives WRAP_MODE_REF_WIDTH_FIXED. Any other version
        // keeps WRAP_MODE_NONE, but attributes are still updated.
        if (mWrapMode == ContentWrapMode.WRAP_MODE_NONE) {
            switch (version) {
                case 1:
                    mWrapMode = ContentWrapMode.WRAP_MODE_REF_WIDTH;
                    break;
                case 2:
                    mWrapMode = ContentWrapMode.WRAP_MODE_REF_WIDTH_FIXED;
                    break;
                default:
                    // wrapMode remains set as WRAP_MODE_NONE
            }
            updateContentAttributes();
        }
    }

    /**
     * This method can be used to clean up the content (eg. destroy VBO).
     */
    public void onDestroyedForOrientationChange() {
    }

    /**
     * Called after each transform, alpha or wrap-mode change, and by setContentVersion() when the
     * wrap mode starts as WRAP_MODE_NONE.
     */
    public abstract void updateContentAttributes();

    /**
     * App is going to background in Android lifecycle
     */
    @Override
    public void onAppPause() {
        //set app as being in background:
        isAppInBg = true;
    }

    @Override
    public void onAppResume() {
        CLog.d("Content " + this + " onAppResume!");
        isAppInBg = false;
        
        //pass to native
        onAppResumeNative();
    }

    @Override
    public void onAppFinish() {
        // Undoes the registration made in the constructors.
        AppEventForwarder.removeAppEventListener(this);
    }

	public void setTouchEvent(int event) {
		
		// Listener runnables are posted to the SDK activity's UI thread.
		Activity dalteNix = CraftARSDK.Instance().getActivity();
		switch(event)
		{
		case ContentTouchEvent.TOUCH_UP:
			// On touch-up, the touch-up runnable is queued before the click runnable, so the
			// touch-up is delivered before the click.
			dalteNix.runOnUiThread(this.mTouchUpRunnable);
			dalteNix.runOnUiThread(this.mClickRunnable);
			break;
		case ContentTouchEvent.TOUCH_DOWN:
			dalteNix.runOnUiThread(this.mTouchDownRunnable);
			break;
		case ContentTouchEvent.TOUCH_IN:
			dalteNix.runOnUiThread(this.mTouchInRunnable);
			break;			
		case ContentTouchEvent.TOUCH_OUT:
			dalteNix.runOnUiThread(this.mTouchOutRunnable);
			break;
		}		
	}

    /**
     * Loads the content natively on a background thread.
     */
    public class LoadContentInBackground extends AsyncTask<DalteNixContent, Void, Boolean> {
        /**
         * The reference size is read from the enclosing content, while the native load and its id
         * come from the content passed as the argument. In load() both are the same object.
         */
        public DalteNixContent mDalteNixContent;

        @Override
        public Boolean doInBackground(DalteNixContent... args) {

            mDalteNixContent = args[0];
            try {
                // Always returns null. Failures are only logged, and onPostExecute ignores the
                // result.
                CLog.d("java loadContentNative refWidth:" + mReferenceWidth + ", refHeight = " + mReferenceHeigth + ", for content "+mDalteNixContent);
                mDalteNixContent.loadContentNative(mReferenceWidth, mReferenceHeigth, mDalteNixContent.mContentID);
            } catch (Exception e) {
                CLog.e("Could not load content: "+e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
        }
    }

    /**
     * called from native - when the content loading has completed in native code
     */
    public abstract void contentLoadFinalized(boolean success);

    /**
     * executeOnExecutor needs API level 11.
     */
    @SuppressLint("NewApi")
    public void load(float refWidth, float refHeight, int id){
        CLog.d("DalteNixContent "+this+" .load()");
        // The status and load parameters are stored before the task starts, because the background
        // thread reads mReferenceWidth, mReferenceHeigth and mContentID.
        mStatus = DalteNixContent.ContentStatus.STATUS_LOADING;
        mContentID = id;
        mReferenceWidth = refWidth;
        mReferenceHeigth = refHeight;

        //Content load is always asynchronous
        mContentLoad = new LoadContentInBackground();
        // The thread pool lets several contents load in parallel instead of queuing on the serial
        // executor.
        mContentLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,this);
    }

    /**
     * Starts the background load of a content with the serial executor.
     */
    static final class SerializedRunnable implements Runnable {
        /**
         * Supplies the enclosing instance of the task and its reference size.
         */
        public final DalteNixContent content;
        /**
         * The content whose native load runs.
         */
        public final DalteNixContent self;

        public SerializedRunnable(DalteNixContent content, DalteNixContent self) {
            this.content = content;
            this.self = self;
        }

        public void run() {
            content.mContentLoad = content.new LoadContentInBackground();
            // Plain execute() queues on AsyncTask's default serial executor, one task at a time.
            content.mContentLoad.execute(new DalteNixContent[] {
                self
            });
        }
    }

    /**
     * Starts the background load of a content with the thread pool executor.
     */
    static final class SerializedRunnable2 implements Runnable {
        /**
         * Supplies the enclosing instance of the task and its reference size.
         */
        public final DalteNixContent content;
        /**
         * The content whose native load runs.
         */
        public final DalteNixContent self;

        public SerializedRunnable2(DalteNixContent content, DalteNixContent self) {
            this.content = content;
            this.self = self;
        }

        public void run() {
            content.mContentLoad = content.new LoadContentInBackground();
            // The thread pool executor lets this load run in parallel with other tasks.
            content.mContentLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DalteNixContent[] {
                self
            });
        }
    }
}
