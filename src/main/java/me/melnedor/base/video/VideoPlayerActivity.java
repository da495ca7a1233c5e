/*
 * Plays one video full-screen from the URL passed in the launching intent. onCreate reads the URL,
 * builds an ExoPlayer whose HTTP requests carry the user's bearer token when one exists, binds the
 * player to the layout's player view and starts playback at once. Any playback error ends the
 * activity with a toast. onDestroy releases the player. onWindowFocusChanged keeps the system bars
 * hidden while the window has focus.
 */
package me.melnedor.base.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.PlayerEventListener;
import me.melnedor.cbre.boulevard.R;

public class VideoPlayerActivity extends Activity {

    /**
     * Root frame of the layout. onWindowFocusChanged applies the system UI flags to it, so it has
     * to be looked up in onCreate before focus arrives.
     */
    public FrameLayout videoFrame;

    /**
     * Created in onCreate, then released and set back to null in onDestroy.
     */
    private SimpleExoPlayer exoPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player);

        videoFrame = (FrameLayout) findViewById(R.id.video_player_full_view);

        SimpleExoPlayerView videoView = (SimpleExoPlayerView) findViewById(R.id.video_player_video_view);
        // The intent must carry this extra, because Uri.parse below receives it without a null
        // check.
        String videoUrl = getIntent().getStringExtra("VIDEO_URL_EXTRA");

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        // Create the player
        exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        // The token is read once, when the source is built. A null or empty token means requests
        // go out with only the user agent.
        String token = ActivaPlayer.domain.tokenProvider.getUserToken();

        HttpDataSource.BaseFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "ActivaPlayer"));
        if (token != null && !token.isEmpty()) {
            // The header goes into the factory's default request properties, so every request the
            // factory makes for this source carries it.
            dataSourceFactory.getDefaultRequestProperties().set("Authorization", "Bearer " + token);
        }

        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, new DefaultExtractorsFactory(), null);




        // Bind the view, prepare the source, then set play-when-ready, so playback starts by
        // itself as soon as enough data has buffered.
        videoView.setPlayer(exoPlayer);
        exoPlayer.prepare(videoSource);
        exoPlayer.setPlayWhenReady(true);



        // Any playback error, including a failed or rejected fetch, shows a toast, logs the cause
        // and finishes the activity rather than leaving a stalled player on screen.
        exoPlayer.addListener(new PlayerEventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(VideoPlayerActivity.this, R.string.video_cannot_reproduce, Toast.LENGTH_LONG).show();
                Log.e("VideoPlayer", "Error playing video: ", error);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The null check and the reset to null keep release from running twice on the same player.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are applied only when the window gains focus. Immersive sticky mode hides the
        // navigation and status bars, and a swipe brings them back only for a moment.
        if (hasFocus) {

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        ;
            }
            videoFrame.setSystemUiVisibility(uiOptions);
        }
    }
}
