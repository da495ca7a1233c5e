// Stand-in for ExoPlayer 2.5 (no fitting version served; a media renderer, not rebuilt): a plain
// stand-in that lets the player screen run; it decodes and shows nothing and reports no events.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
