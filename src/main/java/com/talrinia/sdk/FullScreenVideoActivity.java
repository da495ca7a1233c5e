/*
 * Plays one video full screen, from a locally cached copy when one exists and otherwise from the
 * URL passed in the launching intent. onCreate checks the extras, picks the source and seeks to a
 * start offset. The prepared listener then hides the buffering view, starts playback and attaches
 * playback controls, while the error listener shows a message and closes the screen. onCreate,
 * onPause and onResume share resumePosition so that playback continues where it was left after the
 * activity is paused.
 */
package com.talrinia.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrinia.sdk.provider.VideoCacheProvider;
import com.talrinia.sdk.utils.AspectRatioVideo;

import java.io.File;

public class FullScreenVideoActivity extends AppCompatActivity {
    public static final String CLASS_NAME = FullScreenVideoActivity.class.getSimpleName();

    public AspectRatioVideo videoView;
    public int resumePosition = 0;

    public static void showToast(FullScreenVideoActivity s,
                                 Context context,
                                 int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and fullscreen flag are set before super.onCreate and setContentView so the
        // window is built with them.
        getTheme().applyStyle(StyleIds.emotionsar_NoActionBar, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.emotionsar_activity_fullscreen_video);

        Bundle extras = getIntent().getExtras();
        // A missing key throws, while a key with an empty value only shows a message and closes
        // the screen below.
        if (extras == null || !extras.containsKey("EXTRA_VIDEO_PATH")) {
            throw new IllegalArgumentException("extras missing, EXTRA_VIDEO_PATH is required");
        }
        String remoteVideoUrl = extras.getString("EXTRA_VIDEO_PATH", "");

        if (TextUtils.isEmpty(remoteVideoUrl)) {
            Toast.makeText(FullScreenVideoActivity.this, StringIds.emotionsar_could_not_play_video, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView = (AspectRatioVideo) findViewById(ViewIds.emotionsar_video);


        findViewById(ViewIds.emotionsar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        File localVideoCache = VideoCacheProvider.getCachedVideoFile(remoteVideoUrl);
        // A cached file is preferred; with no cache entry the remote address is streamed directly.
        Uri uri = localVideoCache != null ? Uri.fromFile(localVideoCache) : Uri.parse(remoteVideoUrl);
        videoView.setVideoURI(uri);

        // Math.abs turns a negative offset positive, so -3000 seeks to 3000 ms; with no extra the
        // default of 0 starts from the beginning.
        resumePosition = Math.abs(extras.getInt("EXTRA_RESUME_TIME", resumePosition));
        videoView.seekTo(resumePosition);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setScreenOnWhilePlaying(true);
                findViewById(ViewIds.emotionsar_buffering).setVisibility(View.GONE);
                videoView.start();
                MediaController mediaController = new MediaController(videoView.getContext());
                mediaController.setAnchorView(videoView);
                mediaController.setMediaPlayer(videoView);
                videoView.setMediaController(mediaController);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast(FullScreenVideoActivity.this, FullScreenVideoActivity.this, StringIds.emotionsar_could_not_play_video);
                finish();
                // Returning true marks the error as handled here, so the view does not report it
                // to the user itself.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while playing, so a video already paused keeps the value
        // stored earlier.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            resumePosition = videoView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeking before resume makes the reopened video continue from the position saved in
        // onPause, or from the start offset if none was saved.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.seekTo(resumePosition);
            videoView.resume();
        }
    }
}
