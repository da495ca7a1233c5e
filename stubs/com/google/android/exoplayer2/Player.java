// Stand-in for ExoPlayer 2.5 (no fitting version served; a media renderer, not rebuilt): a plain
// stand-in that lets the player screen run; it decodes and shows nothing and reports no events.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();
    }
}
