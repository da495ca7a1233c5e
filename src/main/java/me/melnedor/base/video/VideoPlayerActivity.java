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

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.d;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.source.e;
import com.google.android.exoplayer2.trackselection.a;
import com.google.android.exoplayer2.trackselection.c;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.g;
import com.google.android.exoplayer2.upstream.i;
import com.google.android.exoplayer2.util.p;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.PlayerEventListener;
import me.melnedor.cbre.boulevard.R;

public class VideoPlayerActivity extends Activity {

    public FrameLayout videoFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player);

        videoFrame = (FrameLayout) findViewById(R.id.video_player_full_view);

        SimpleExoPlayerView videoView = (SimpleExoPlayerView) findViewById(R.id.video_player_video_view);
        String videoUrl = getIntent().getStringExtra("VIDEO_URL_EXTRA");

        a.a_2 videoTrackSelectionFactory =
                new a.a_2(new g());
        c trackSelector =
                new c(videoTrackSelectionFactory);
        d renderersFactory = new d(this);

        com.google.android.exoplayer2.c loadControl = new com.google.android.exoplayer2.c();

        // Create the player
        r exoPlayer = new r(renderersFactory, trackSelector, loadControl);

        String token = ActivaPlayer.domain.tokenProvider.getToken();

        HttpDataSource.b dataSourceFactory = new i(p.a(this, "ActivaPlayer"));
        if (token != null && !token.isEmpty()) {
            dataSourceFactory.a.a("Authorization", "Bearer " + token);
        }

        e videoSource = new e(Uri.parse(videoUrl), dataSourceFactory, new com.google.android.exoplayer2.extractor.c(), null);




        videoView.setPlayer(exoPlayer);
        exoPlayer.a(videoSource);
        exoPlayer.b_3.a(true);



        exoPlayer.b_3.a(new PlayerEventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(VideoPlayerActivity.this, R.string.video_cannot_reproduce, Toast.LENGTH_LONG).show();
                Log.e("VideoPlayer", "Error playing video: ", error);
                finish();
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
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
