package me.melnedor.base.common;

import com.google.android.exoplayer2.n;
import com.google.android.exoplayer2.s;

/**
 * Only the playback-state callback does anything. All other callbacks are empty, so a subclass
 * just implements onPlaybackEnded.
 */
public abstract class PlayerEventListener implements n.a {
    @Override
    public void a(s timeline, Object manifest) {
    }

    @Override
    public void a(com.google.android.exoplayer2.source.n trackGroups, com.google.android.exoplayer2.trackselection.g trackSelections) {
    }

    @Override
    public void a(boolean isLoading) {
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // state 4 means the playback has ended
        if (playbackState == 4)
            onPlaybackEnded();
    }

    @Override
    public void a(int value) {

    }

    protected abstract void onPlaybackEnded();

    @Override
    public void a(com.google.android.exoplayer2.m error) {

    }

    @Override
    public void a() {

    }
}
