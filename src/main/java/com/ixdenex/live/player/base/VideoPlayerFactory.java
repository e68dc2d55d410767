/*
 * Builds a VideoPlayer from two int settings chosen by the caller.
 */
package com.ixdenex.live.player.base;

public interface VideoPlayerFactory {

    VideoPlayer create(int videoPlayer, int showRate);
}
