/*
 * Ignores the videoPlayer argument and always returns a new ExoVideoPlayer, passing showRate on as
 * its resize-mode selector.
 */
package com.ixdenex.live.player.api;

import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerFactory;

public class DefaultVideoPlayerFactory implements VideoPlayerFactory {
    @Override
    public VideoPlayer create(int videoPlayer, int showRate) {
        return new ExoVideoPlayer(showRate);
    }
}
