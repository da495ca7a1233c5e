/*
 * Plays a video URI full screen in landscape through a VideoView with a MediaController, starting
 * at a millisecond position passed in the launching intent, and returns the final position as the
 * activity result. onCreate reads the URI and start time from the extras, shows a non-cancelable
 * loading dialog and registers this activity as the prepared listener. onPrepared closes the
 * dialog, seeks and starts. onPause saves the current position into resumeTimeMS, which onResume
 * and onPrepared seek back to, and finish reports either the live position or that saved value.
 */
package com.daltenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class DalteNixFullScreenVideoActivity extends Activity implements MediaPlayer.OnPreparedListener,SurfaceHolder.Callback{
    
    public static final String EXTRA_URI = "videoUri";
    /**
     * Used both as the incoming start-position extra and as the result extra, so the caller reads
     * the same key back.
     */
    public static final String EXTRA_RESUME_TIME = "resumeTimeMs";
    
    public MediaPlayer mMediaPlayer;
    /**
     * Start position in milliseconds; refreshed on every pause so playback resumes where it
     * stopped.
     */
    public int resumeTimeMS = 0;
    public ProgressDialog pDialog;
    public VideoView videoview;

    public int mVideoWidth = 0, mVideoHeight = 0;
    public float mVideoAspect = 0.0f;
    public int mViewWidth = 0, mViewHeight = 0;
    public float mViewAspect = 0.0f;
    
    
    public void onCreate(Bundle savedInstanceState) {        
    	super.onCreate(savedInstanceState);
 
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);       
    	 
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    	RelativeLayout relLayout = new RelativeLayout(this.getApplicationContext());
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relLayout.setLayoutParams(relParams);
 
        setContentView(relLayout);  
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        if (videoview == null){        
	        // Videoview
	        videoview = new VideoView(this);
	        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.MATCH_PARENT, 
	                RelativeLayout.LayoutParams.MATCH_PARENT);
	        videoview.setLayoutParams(videoParams);
	
	        videoview.layout(10, 10, 10, 10);
	        relLayout.addView(videoview);
        
	        videoview.getHolder().addCallback(this);
        
	        // Requires the launching intent to carry extras; a missing resume time reads as 0, so
	        // playback starts from the beginning.
	        Bundle extras = getIntent().getExtras();	
	        String strurl = extras.getString(EXTRA_URI);
	        resumeTimeMS = extras.getInt(EXTRA_RESUME_TIME);
	        
	        //Create a progress bar to display while waiting for loading
	        this.pDialog = new ProgressDialog(this);
	        // Set progress dialog message
	        pDialog.setMessage("Loading video...");
	        pDialog.setIndeterminate(false);
	        pDialog.setCancelable(false);
	        // The dialog stays up until onPrepared dismisses it.
	        pDialog.show();
            
	        // Start the MediaController  
	        try{
	            MediaController mediacontroller = new MediaController(this);
	            mediacontroller.setAnchorView(videoview);
	            // Get the URL from String VideoURL  
	            Uri video = Uri.parse(strurl);  
	            videoview.setMediaController(mediacontroller);  
	            videoview.setVideoURI(video);  
	
	        } catch (Exception e) { 
	            Log.e("Error", e.getMessage());  
	            e.printStackTrace();  
	        }  
	
	        videoview.requestFocus();  
	      //we also set an setOnPreparedListener in order to know when the video file is ready for playback  
	      videoview.setOnPreparedListener(this);
        }
    }
 
    @Override
    public void onPause() {
        super.onPause();        
        videoview.pause();
        // Read after pausing so the saved value matches the frame left on screen.
        resumeTimeMS = videoview.getCurrentPosition();
        
        CLog.d("resumeTimeMS:  " + resumeTimeMS);
    }
 
    @Override
    public void onResume() {
        super.onResume();        
        // Also runs right after onCreate, before the video is prepared; onPrepared repeats the
        // seek and start once the player is ready.
        videoview.seekTo(resumeTimeMS);
        videoview.start();
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    @Override
    public void finish() {
    	Intent returnIntent = new Intent();
    	
    	
    	int resumeTime = 0;
    	// A position of 0 falls back to the saved value; for example, after a pause at 4200 ms, a
    	// view reporting 0 still returns 4200.
    	if (videoview != null && videoview.getCurrentPosition() > 0){
    		resumeTime = videoview.getCurrentPosition();
    	}
    	else
    	{
    		resumeTime = resumeTimeMS;
    	}
    	
    	returnIntent.putExtra(DalteNixFullScreenVideoActivity.EXTRA_RESUME_TIME, resumeTime);
    	// DalteNixContentVideo starts this activity with startActivityForResult and request code
    	// 1, and this intent is the result it gets back.
    	setResult(RESULT_OK, returnIntent);    	
    	super.finish();
    }

	@Override
	public void onPrepared(MediaPlayer player)
	   {
	     mMediaPlayer = player;
	
	     mVideoWidth = mMediaPlayer.getVideoWidth();
	     mVideoHeight = mMediaPlayer.getVideoHeight();
	     // Float division, so a 1280x720 video gives about 1.78; a height of 0 yields infinity or
	     // NaN rather than an exception.
	     mVideoAspect = mVideoWidth/(float)mVideoHeight;
	
	     //Ensure hiding animation for loading bar
	     pDialog.dismiss();
	     // Seeking before start makes playback begin at the requested position rather than at
	     // zero.
	     videoview.seekTo(resumeTimeMS);
	     videoview.start();
	   }
	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The surface callbacks only log the size; layout is left to the VideoView.
		CLog.d("Surface width = "+width+", height="+height);
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
