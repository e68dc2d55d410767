package com.ixdenex.live.player.base;

/**
 * Playback events of a VideoPlayer; a listener overrides the ones it needs.
 */
public interface VideoPlayerListener {

    default void onReady() {
    }

    /**
     * The first frame is on screen.
     */
    default void onStart() {
    }

    default void onCompletion() {
    }

    default void onPrepared() {
    }

    default void onStop() {
    }

    default void onBuffering() {
    }

    default void onBufferingEnd() {
    }

    default void onError(int code, String msg) {
    }

    default void onPause() {
    }

    default void onRelease() {
    }
}
