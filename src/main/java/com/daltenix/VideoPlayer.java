package com.daltenix;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/*
 * Video player utility
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VideoPlayer implements SurfaceTexture.OnFrameAvailableListener
{    
    /**
     * Runs on the single-thread executor; prepare() blocks this worker thread until the source is
     * ready or throws.
     */
    public class MovieLoader implements Runnable {
        public String fileUri;
        
        public MovieLoader(String fileUri) {
            super();
            this.fileUri = fileUri;
        }

        @Override
        public void run() {
            CLog.d("MovieLoader run with uri " + this.fileUri);
            try
            {
                // Set thread loading flag
                synchronized (this) {
                    // Lets appPause see that a load is in progress, so it can cancel it and reload
                    // on resume.
                    bIsLoading = true;
                }
                
            	// Only the first load creates the player and attaches the listeners; later loads
            	// reuse the same player.
            	if (mediaPlayer == null)
                {
                    CLog.d("VideoPlayer:: Creating new MediaPlayer");
            		mediaPlayer = new MediaPlayer();
            		// The surface may still be null here; setTexture attaches a surface later.
            		mediaPlayer.setSurface(surface);
            		
                    CLog.d("VideoPlayer::  Setting onPreparedListener");
            		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						
						@Override
						public void onPrepared(MediaPlayer mp) {
                            CLog.i("VideoPlayer::  MediaPlayer prepared");

                            // Set before notifying the content, so playVideo calls made from these
                            // callbacks pass the bIsLoaded check.
                            bIsLoaded = true;

                            int width = mp.getVideoWidth();
                            int height = mp.getVideoHeight();
                            
                            mParentVideoContent.onVideoLoaded(width, height);
                            
                            // Notify the content that loading has finished
                            mParentVideoContent.contentLoadFinalized(bIsLoaded);
                            
                            // Set thread loading flag
                            synchronized (this) {
                                bIsLoading = false;
                            }

                            // An explicit play request made before preparation wins; otherwise
                            // auto-resume seeks to movieResumeTime before starting.
                            if (playOnPrepared) {
                            	playOnPrepared = false;
                            	playVideo();
                            }
                            else {
                            	if (bAutoResume) {
                            		setPositionMS(movieResumeTime);
                                	bAutoResume = false;
                                    playVideo();
                            	}
                            }

						}						
					});
                    
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
                            CLog.d("VideoPlayer:: OnCompletion");
                            // Cleared again by update when a later frame is latched, or by
                            // unloadVideo.
                            bIsMoviedone = true;
                            
                            mParentVideoContent.playbackFinished();
						}
					});
            	}
            	else{
                    // reset returns the player to its idle state, which setDataSource requires
                    // when a source was already set.
                    mediaPlayer.reset();
            	}
                	
        		mediaPlayer.setDataSource(fileUri);
                mediaPlayer.prepare();        		
        		
            }
            catch (Exception e)
            {
                // Any failure in setDataSource or prepare ends the load with false.
                CLog.e("VideoPlayer:: couldn't load " + fileUri + e);
                bIsLoaded = false;
                
                // Notify the content that loading has finished
                mParentVideoContent.contentLoadFinalized(bIsLoaded);
                
            }

            
        }
    }


    /**
     * Kept so appResume can restart a load that appPause interrupted.
     */
    public String mLastLoadedMovieURL;
    public MovieLoader mMovieLoader;
    public ThreadPoolExecutor mResourceLoader;
    public DalteNixContentVideo mParentVideoContent;
    /**
     * Replaced by each loadMovie call; cancelContentLoad only reaches the latest task.
     */
    public Future<?> mLoadingTask;
    
    public MediaPlayer mediaPlayer;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public boolean bIsLoaded;
    public boolean bIsLoading;
    public boolean bLoadOnAppResume;
    public boolean bIsFrameNew;
    public boolean bAutoResume;
    public boolean bIsMoviedone;
    public boolean playOnPrepared;
    public boolean playOnSurfaceSet;

    public int movieResumeTime;

    public boolean appPaused = false;
    public boolean bHasValidFrame = false;
    
    // Volume
    public float volume, pan, leftVolume, rightVolume;
    
    
    /**
     * Constructor
     * @param parent video content that owns this player
     */
    public VideoPlayer(DalteNixContentVideo parent)
    {
        mParentVideoContent = parent;
        bIsLoaded = false;
        bIsLoading = false;
        bLoadOnAppResume = false;
        bIsFrameNew = false;
        bAutoResume = false;
        bIsMoviedone = false;
        playOnPrepared = false;
        playOnSurfaceSet = false;
        bHasValidFrame = false;
        pan = 0f;
        rightVolume = 1f;
        leftVolume = 1f;
        volume = 1f;
        
        // Create a resource loading thread pool
        mResourceLoader = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }
    
    /** 
     * Pause video content 
     */
    public void appPause()
    { 
        // Releases the output surfaces and marks an in-progress load to be redone by appResume.
        synchronized (this) {
        	clearTextures();
        	 
            appPaused = true;
            bIsFrameNew = false;
            bHasValidFrame = false;
            
            if (bIsLoading) {
                cancelContentLoad();
                bIsLoading = false;
                bLoadOnAppResume = true;
            }
        }
    }
    
    /** 
     * Resume from pause 
     */
    public void appResume()
    {
        synchronized (this) {
            appPaused = false;
            if (bLoadOnAppResume) {
                bLoadOnAppResume = false;
                // loadMovie only submits the task, so the lock is not held while the video loads.
                loadMovie(mLastLoadedMovieURL);
            }
        }
    }
    
    /** 
     * App stop
     */
    public void appStop() {
    	// stopVideo and unloadVideo both do nothing to the player when it is null, so this is safe
    	// to call before any load.
    	synchronized(this) {
    		appPaused = true;
    	}
    	
    	stopVideo();
    	unloadVideo();
    	
    }

    /** 
     * Stop loading video content 
     */
    public void cancelContentLoad()
    {
        // Stop loading
        if (mLoadingTask != null) {
            // true interrupts the worker if the task is running; a task that has not started never
            // runs.
            mLoadingTask.cancel(true);
        }
    }
    
    /**
     * The Surface wraps the SurfaceTexture, so it is released first. The listener is removed so no
     * further frame callbacks reach this player.
     */
    public void clearTextures() {
    	if (surface != null) {
    		surface.release();
    		surface = null;
    	}
    	
    	if (surfaceTexture != null) {
    		surfaceTexture.setOnFrameAvailableListener(null);
    		surfaceTexture.release();
    		surfaceTexture = null;
    	}    	
    }
    
    // Duration in milliseconds (float)
    /**
     * Get video content duration
     * @return duration in milliseconds
     */
    public float getDuration() {
    	if (mediaPlayer != null)
        	return (float)mediaPlayer.getDuration();
    	else
    		return 0;
    }

    // Duration in milliseconds (int)
    /**
     * Get video content duration
     * @return duration in milliseconds
     */
    public int getDurationMS() {
    	if (mediaPlayer != null)
    		return mediaPlayer.getDuration();
    	else
    		return 0;
    }

    /**
     * Get video height
     * @return height in pixels
     */
    public int getHeight() {
    	if (mediaPlayer == null)
    		return 0;
    	else
    		return mediaPlayer.getVideoHeight();
    }

    // Float progress [0,1] 
    /**
     * Get video progress
     * @return [0 ; 1]
     */
    public float getPosition() {
    	// Fraction of the duration, e.g. 15000 ms of 60000 ms gives 0.25. Float division means a
    	// zero duration gives NaN or Infinity, not an exception.
    	if (mediaPlayer != null)
        	return mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration();
    	else
    		return 0;
    }

    // Progress in milliseconds (int)
    /**
     * Get video progress
     * @return position in milliseconds (int)
     */
    public int getPositionMS() {
    	if (mediaPlayer != null)
    		return mediaPlayer.getCurrentPosition();
    	else
    		return 0;
    }
    
    /**
     * Get video content texture transform matrix
     * @param mtx Return argument
     */
    public void getTextureMatrix(float[] mtx) {
    	// Leaves mtx unchanged when there is no texture.
    	if (surfaceTexture != null) {
    		surfaceTexture.getTransformMatrix(mtx);
    	}
    }

    /**
     * Get volume
     * @return volume
     */
    public float getVolume() {
    	return volume;
    }
    
    /**
     * Get video width
     * @return width in pixels
     */
    public int getWidth() {
    	if (mediaPlayer == null)
    		return 0;
    	else
    		return mediaPlayer.getVideoWidth();
    }
    
    /**
     * Check wheteher video has valid frame to display (has been updated by {@link #update()})
     * @return True if has valid frame
     */
    public boolean hasValidFrame() {
        return bHasValidFrame;
    }

    /**
     * Check wheteher video has been loaded
     * @return True if has been loaded
     */
    public boolean isLoaded() {    	
    	return bIsLoaded;
    }
    
    /**
     * Checks whether video has finished playing
     * @return True if movie is done
     */
	public boolean isMovieDone() {
		return bIsMoviedone;
	}
	
	/**
	 * Checks whether video is currently playing
	 * @return True if movie is playing
	 */
	public boolean isPlaying() {
		// Unlike the other getters this has no null check; call only while a player exists.
		return mediaPlayer.isPlaying();
	}

    /**
     * Load video content from URL
     * @param fileUri
     */
    public void loadMovie(String fileUri)
    {
        mLastLoadedMovieURL = fileUri;

        mMovieLoader = new MovieLoader(fileUri);

        mLoadingTask = mResourceLoader.submit(mMovieLoader);
    }
    
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this)
        {
            CLog.d("onFrameAvailable");
            // Only flags the frame; update() latches it, because updateTexImage must run on the
            // thread that owns the GL context.
            bIsFrameNew = true;
        }
	}

	/**
	 * Pause/Unpause video content
	 * @param pause true = pause video, false = unpause video
	 */
    public void pauseVideo(boolean pause) {
    	if (mediaPlayer == null)
    		return;
    	
    	// Does nothing before preparation. Start and pause are only issued when the playing state
    	// actually changes.
    	if (!bIsLoaded) {
    		return;
    	}

    	if (pause && mediaPlayer.isPlaying()) {
    		mediaPlayer.pause();
    	}
    	else if (!pause && !mediaPlayer.isPlaying()){
            CLog.d("MediaPlayer start() 3");
    		mediaPlayer.start();
    	}    	
    }
    
    /**
     * Play video content
     */
    public void playVideo() {
        // A request made too early is deferred by a flag: until preparation (onPrepared) or until
        // a surface exists (setTexture).
        if(mediaPlayer == null) {
            CLog.e("mediaPlayer is null");
            return;
        }
        
    	if (!bIsLoaded) {
    		playOnPrepared = true;
    		return;
    	}
    	
    	if (surfaceTexture == null) {
    		playOnSurfaceSet = true;
    		return;
    	}
    	
        CLog.d("MediaPlayer start() 1");
        mediaPlayer.start();
    }
    
    /**
     * Set video progress
     * @param progress [0, 1]
     */
    public void setPosition(float progress) {
    	// Example: 0.5 of a 60000 ms video seeks to 30000 ms.
    	if (mediaPlayer != null) 
    		mediaPlayer.seekTo((int) (progress * (float)mediaPlayer.getDuration()));
    }

    /**
     * Set video progress
     * @param ms Position in milliseconds (int)
     */
    public void setPositionMS(int ms) {
    	if (mediaPlayer != null)
    		mediaPlayer.seekTo(ms);
    }

    /**
     * Set video texture for the video player to use, sets up the surface texture etc...
     * @param textureID Texture ID associated with the video
     */
    public void setTexture(int textureID) {
    	// Requires mediaPlayer to be non-null, since the new surface is attached to it below.
    	surfaceTexture = new SurfaceTexture(textureID);
    	surfaceTexture.setOnFrameAvailableListener(this);
    	
    	surface = new Surface(surfaceTexture);
    	mediaPlayer.setSurface(surface);
    	
    	// Starts playback that playVideo deferred because no texture existed yet.
    	if (playOnSurfaceSet) {
    		playOnSurfaceSet = false;
    		mediaPlayer.start();
            CLog.d("MediaPlayer start() 2");
    	}
    }
    
    /**
     * Set volume
     * @param volume [0, 1]
     */
    public void setVolume(float volume) {
    	this.volume = volume;
        
        // Constant-power pan: mult is 1/sqrt(2), and pan in [-1, 1] is scaled by pi/4 to an angle
        // of ±45°. pan 0 gives both channels 0.7071 * volume. pan 1 gives left 0 and right 1 *
        // volume. In every case left² + right² equals volume².
        double mult;

        // constant power pan law
        mult = 0.7071067811865475;
        
        double cosPan = Math.cos(pan * 0.7853982F);
        double sinPan = Math.sin(pan * 0.7853982F);

        leftVolume = (float) (mult * (cosPan - sinPan)) * volume;
        rightVolume = (float) (mult * (cosPan + sinPan)) * volume;
        
        // Sets the volume
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
    
    /**
     * Stop playback
     */
    public void stopVideo() {
    	if (mediaPlayer == null)
    		return; 
    	
    	// After stop the player must be prepared again before start can succeed.
    	this.mediaPlayer.stop();
    }

    /**
     * unload video content
     */
    public void unloadVideo() {
        CLog.d("Unloading video!");
        if (mediaPlayer != null) {
            CLog.d("Releasing mediaPlayer");
        	// Nulling the player makes the next load build a fresh player and attach its listeners
        	// again.
        	mediaPlayer.setSurface(null);
        	mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            CLog.d("MediaPlayer released!");
        }
        clearTextures();
    	// With the flag cleared, update() returns false and playVideo defers until the next load
    	// completes.
    	bIsLoaded = false;
    	bIsMoviedone = false;
    }
    
    
    /**
     * Update video surface texture
     * @return True if updated
     */
    public boolean update() 
    {
    	boolean updated = false;
    	
    	synchronized (this)
        {
    		// Call from the GL thread each frame; returns true only when a new frame was latched
    		// into the texture.
    		if (!bIsLoaded || appPaused) {
    			return false;
    		}
    		
            if(bIsFrameNew)
            {
                if (surfaceTexture != null) {
	                try {	                	
	                    surfaceTexture.updateTexImage();
                        bHasValidFrame = true;
	                	
	                } catch (Exception e) {
	                    // bIsFrameNew stays set, so the next update retries the latch.
	                    e.printStackTrace();
	                    return false;
	                }
	                
                    bIsFrameNew = false;
                    // A newly latched frame means playback is running again.
                    bIsMoviedone = false;
                    updated = true;
                }
            }
        }
    	
    	return updated;
    }
}
