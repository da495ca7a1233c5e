package me.melnedor.base.common;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Only the playback-state callback does anything: the end of the playback goes to
 * onPlaybackEnded. All other callbacks are empty, so a subclass overrides the ones it needs.
 */
public abstract class PlayerEventListener implements Player.EventListener {
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // state 4 means the playback has ended
        if (playbackState == 4)
            onPlaybackEnded();
    }

    @Override
    public void onRepeatModeChanged(int value) {

    }

    protected void onPlaybackEnded() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }
}
