package com.daltenix;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Video content for a tracked item: playback goes through a VideoPlayer, and drawing goes through
 * a native object in mNativeContentPtr.
 */
public class DalteNixContentVideo extends DalteNixContent
{

	public enum PlayBackStatus{
		PLAYING,
		NOT_PLAYING
	};
	
    // Attributes
    public String mVideoUri;
    public VideoPlayer mVideoPlayer;
    public boolean mIsTracking;
    /**      
     This variable determines wether video playback starts automatically after loading. Readwrite.
     */
    public boolean mAutoPlay;
    /**
     This variable indicates wether video playback is looped. Readwrite.
     */
    public boolean mLooping;
    /**
     Use this property to mute or unmute the audio playback. Readwrite.
     */
    public boolean mMuted;
    /** 
     * Url for the image that is displayed before loading the video.
     */
    public String mPosterUrl;
    /**
     * 1 if the video has a transparency mask, 0 otherwise
     */
    public int mHasTransparencyMask;
    /**
     * Playback state requested by the user.
     */
    public PlayBackStatus mPlayBackStatus=PlayBackStatus.NOT_PLAYING;
    
    
    /*
     * Constructors
     */
    public DalteNixContentVideo(String videouri){
        // Defaults: no transparency mask, no looping, not muted, autoplay on. Autoplay on matches
        // the JSON default.
        this(videouri,false, false, false, true);
    }
    
    public DalteNixContentVideo(String videouri, boolean transparencymask, boolean loop, boolean muted, boolean autoplay)
    {
    	// Status 3 marks a successful load and 4 a failed one; onAppResume only restarts playback
    	// at status 3.
    	this.mType=1;
        this.mVideoUri=videouri;
        
        this.mAutoPlay=autoplay;
        this.mLooping=loop;
        this.mMuted=muted;
    
        this.mPosterUrl= null;
        
        this.mIsTracking=false;
        // Kept as an int: 1 when a mask is present, 0 otherwise. hasTransparencyMask reads true
        // only for exactly 1.
        this.mHasTransparencyMask=(transparencymask ? 1 : 0);
        
        // Create the native content object
        this.mNativeContentPtr = createNativeVideoContent();
        
        this.mVideoPlayer = new VideoPlayer(this);
        this.mVideoPlayer.loadMovie(this.mVideoUri);
    }
    
    
    
    /**
     * Create a content element from a JSON dictionary.
     * @param data
     * @throws CraftARSDKException 
     */
    public DalteNixContentVideo(JSONObject data) throws CraftARSDKException{
        super(data);
        // optString returns an empty string when the key is missing, so the length check rejects
        // both a missing and an empty url.
        this.mVideoUri = data.optString("video_url");
        if (this.mVideoUri.length() <= 0){
            throw new CraftARSDKException(0, "Video content has no video_url field");
        }
        
        // Relative paths starting with "media" are resolved against the on-device collections
        // root, so "media/a.mp4" becomes root + "/media/a.mp4".
        if (this.mVideoUri.startsWith("media")) {
            this.mVideoUri = DalteNixOnDeviceCollectionManager.Instance().collectionsRoot + "/" + this.mVideoUri; 
        }

        // Read content attributes
        this.mAutoPlay =  data.optBoolean("autoplay",true);
        this.mLooping =    data.optBoolean("loop",false);               
        this.mMuted =    data.optBoolean("muted",false);              
        // The null fallback leaves mPosterUrl null when there is no poster key.
        this.mPosterUrl = data.optString("poster",null); 
        this.mHasTransparencyMask =  data.optBoolean("transparency_mask",false) ? 1 : 0; 
        CLog.v("mHasTransparencyMask: "+this.mHasTransparencyMask);
        
        // Create the native content object
        this.mNativeContentPtr = createNativeVideoContent();
        this.mIsTracking = false;
        this.mVideoPlayer = new VideoPlayer(this);
        this.mVideoPlayer.loadMovie(this.mVideoUri);
    }


    public void finalize() {
        super.finalize();
        // The pointer is zeroed after destroying, so the native content is released at most once.
        if (this.mNativeContentPtr!=0) {
            destroyNativeVideoContent();
            this.mNativeContentPtr=0;
        }
    
    }
    
    @Override
    public void updateContentAttributes() {
        updateNativeContentVideoAttribs();
    }

    @Override
    public void trackingStarted() {
        this.mIsTracking = true;
        // Only autoplay content starts on tracking; otherwise playback waits for play().
        if (this.mAutoPlay) {
            this.mVideoPlayer.playVideo();
        }
    }
    
    @Override
    public void trackingLost() {
        this.mIsTracking = false;
        // Content that keeps drawing off tracking keeps playing. Non-autoplay content is never
        // paused here, so a manual play() survives tracking loss.
        if (this.mAutoPlay && !this.mDrawsOffTracking) {
            this.mVideoPlayer.pauseVideo(true);
        }
    }

    @Override
    public void drawWithItemPose(float[] projectionMatrixGl, float[] transformationMatrixGl, int itemId) {
        drawNativeVideoContentWithItemPose(projectionMatrixGl, transformationMatrixGl, itemId);
    }
    
    
    private native long createNativeVideoContent();
    private native void destroyNativeVideoContent();
    private native void updateNativeVideoContent();
    private native void onVideoLoadedNative(int contentID, int videoWidth, int videoHeight);
    private native void drawNativeVideoContentWithItemPose(float[] projectionMatrixGl, float[] transformationMatrixGl, int itemId);
    private native void updateNativeContentVideoAttribs();
    private native void setNativeTouchEvent(int npointer);
    private native void stopVideoNative();
    
    
    /**
     * This variable determines wether video playback starts automatically after loading. Readwrite.
     */
    public void setAutoPlay(boolean autoPlay){
        this.mAutoPlay = autoPlay; 
    }
    
    /**
     * This variable indicates wether video playback is looped. Readwrite.
     */
    public void setLooping(boolean looping){
        this.mLooping = looping;
    }
    
    /**
     * This variable indicates wether video playback is looped. Readwrite.
     */    
    public boolean isLooping(){
        return this.mLooping;
    }
    
    /**
    Use this property to mute or unmute the audio playback. Readwrite. 
    */
    public void setMuted(boolean muted){
        this.mMuted = muted;
        if (this.mMuted)
        	this.mVideoPlayer.setVolume(0);
        else
        	this.mVideoPlayer.setVolume((float)1);
    }
    
    
    
    /**
     * Plays the video.
     */
    public void play(){
    	// Recorded so onAppResume can restart playback that the user requested.
    	mPlayBackStatus=PlayBackStatus.PLAYING;
        this.mVideoPlayer.playVideo();
    }

    /**
     * Pauses the video.
     */
    public void pause(){
        this.mPlayBackStatus=PlayBackStatus.NOT_PLAYING;
    	this.mVideoPlayer.pauseVideo(true);
    }

    /**
     * Stops the video.
     */
    public void stop(){
        this.mVideoPlayer.stopVideo();
        this.stopVideoNative();
    }

    /**
     * Returns the number of milliseconds from the beginning of the video.
     */
    public int getPositionMS(){
        return this.mVideoPlayer.getPositionMS();
    }

    /**
     * Seeks the video to the specified position.
     */
    public void seekTo(float position){
        this.mVideoPlayer.setPosition(position);
    }
    
    public void seekTo(int positionMS){
        this.mVideoPlayer.setPosition(positionMS);
    }
    
    /**
     * Opens the current video in a fullscreen native view.
     */
    public void toogleFullScreen(){
        // The intent is built and started on the UI thread of the SDK's activity. The current
        // position is passed along so fullscreen playback resumes there.
        CraftARSDK.Instance().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Intent videoIntent = new Intent().setClass(CraftARSDK.Instance().getActivity().getApplicationContext(), DalteNixFullScreenVideoActivity.class);
                videoIntent.putExtra(DalteNixFullScreenVideoActivity.EXTRA_URI, mVideoUri);
                videoIntent.putExtra(DalteNixFullScreenVideoActivity.EXTRA_RESUME_TIME, mVideoPlayer.getPositionMS());
                        
                try {
                    // Request code 1. The fullscreen activity returns its last position under
                    // EXTRA_RESUME_TIME to the host activity's result callback.
                    CraftARSDK.Instance().getActivity().startActivityForResult(videoIntent, 1);
                } catch (ActivityNotFoundException e) {
                    //The Activity for fullscreen playback was not present in the AndroidManifest
                    CLog.e("To use fullscreen videos you must declare DalteNix's full-screen video activity in your AndroidManifest.xml as follows:\n" +
                            "\t<activity\n" +
                            "\t\tandroid:name=\"com.daltenix.DalteNixFullScreenVideoActivity\"\n" +
                            "\t\tandroid:screenOrientation=\"landscape\"\n" +
                            "\t\tandroid:label=\"@string/app_name\" >\n" +
                            "\t</activity>");
                    e.printStackTrace();
                }
            }
        });
        
    }
 
    /**
     * Stops the video player and releases its resources.
     */
    public void clearContentResources(){
        this.mVideoPlayer.appStop();
    }
    
    public void contentLoadFinalized(boolean success){
        CLog.d(this+"ContentLoadFinalized: "+success);
        if (success){
            this.mStatus = 3;
            CLog.d(this+" mAutoPlay: "+this.mAutoPlay+", mIsTracking"+this.mIsTracking+", isAppInBg"+this.isAppInBg);
            // Playback starts only if the content is autoplay, its item is tracked and the app is
            // in the foreground. Otherwise trackingStarted or onAppResume starts it later.
            if (this.mAutoPlay && this.mIsTracking && !this.isAppInBg){
                this.mVideoPlayer.playVideo();
            }
            // Applies the stored mute state to the player once loading is complete.
            this.setMuted(this.mMuted);
        }
        else
        {
            this.mStatus = 4;
        }
    }
    
    public void playbackFinished(){
        CLog.d("Playback finished for content "+this);
        // Looping is done by restarting playback when it finishes. With mLooping false, playback
        // just ends.
        if (this.mLooping){
            CLog.d("Playing video content in loop");
            this.mVideoPlayer.playVideo();
        }
    }
    
    public void update(){
        this.mVideoPlayer.update();
        this.updateNativeVideoContent();
    }
    
    public void cancelContentLoad()
    {
    	this.mVideoPlayer.cancelContentLoad();
    }
    

    /**
     * Called when the app finishes; stops the video player.
     */
    public void onAppFinish(){
    	super.onAppPause();
    	this.mVideoPlayer.appStop();
    } 
    
    /**
     * Called when the app is paused; pauses the video player.
     */
    public void onAppPause(){
    	// mPlayBackStatus is left unchanged so onAppResume can tell whether playback was requested
    	// before the pause.
    	super.onAppPause();
    	this.mVideoPlayer.pauseVideo(true);
    	this.mVideoPlayer.appPause();
    }

    /**
     * Called when the app resumes; resumes playback if it should be playing.
     */
    public void onAppResume(){
    	super.onAppResume();
        // Resumes only a loaded video that is visible (tracked or drawn off tracking) and was
        // either playing on request or is autoplay. appResume runs in every case.
        if (this.mStatus==3){       
            if (mIsTracking || mDrawsOffTracking){
            	if (this.mPlayBackStatus==PlayBackStatus.PLAYING || this.mAutoPlay)
            		this.mVideoPlayer.playVideo();
            }
        }
    	this.mVideoPlayer.appResume();
    }
    
    @Override
    public void setTouchEvent(int npointer){
    	setNativeTouchEvent(npointer);
        super.setTouchEvent(npointer);
    }
    
    public void onVideoLoaded(int videoWidth, int videoHeight){
        CLog.d("OnVideoLoaded "+this);
        // Passes this content's ID so the native side can match the dimensions to this content.
        this.onVideoLoadedNative(this.mContentID, videoWidth, videoHeight);
    }
    
    private boolean movieHasValidFrame()
    {
    	return this.mVideoPlayer.hasValidFrame();
    }
    
    public boolean hasTransparencyMask()
    {
    	return this.mHasTransparencyMask == 1;
    }
    
    private void getTextureMatrix(float[] mtx){
    	this.mVideoPlayer.getTextureMatrix(mtx);
    }
    
	private void setTexture(int nativeID){
		this.mVideoPlayer.setTexture(nativeID);
	}



	
}
