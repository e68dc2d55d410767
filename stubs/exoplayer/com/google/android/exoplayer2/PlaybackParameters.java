// Stand-in for com.google.android.exoplayer2.PlaybackParameters (ExoPlayer 2.x, not served).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
