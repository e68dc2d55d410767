// Stand-in for com.google.android.exoplayer2.PlaybackPreparer (ExoPlayer 2.x, not served).
package com.google.android.exoplayer2;

public interface PlaybackPreparer {
    void preparePlayback();
}
