// Stand-in for com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2.x, not served).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public final int type;

    public ExoPlaybackException(int type, String message) {
        super(message);
        this.type = type;
    }
}
