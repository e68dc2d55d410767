/*
 * Declares a video player: callers get its render view, init it, register a listener, prepare a
 * source string and then drive playback with pause, resume, seekTo, stop and release.
 */
package com.ixdenex.live.player.base;

import android.content.Context;
import android.view.View;

/**
 * A video player the app plays cover and match videos with (DefaultVideoPlayerFactory makes one).
 */
public interface VideoPlayer {

    View getRenderView(Context context);

    void init(Context context);

    void init(Context context, boolean needVoice);

    void registeStateListener(VideoPlayerListener stateListener);

    void seekTo(long position);

    long getTime();

    void onStop();

    void prepare(String mediaSource);

    void release();

    void pause();

    void resume();

    void stop();

    MediaSourceDescriptor getResourceDescripor();

    long getCurrentPosition();

    void setNeedVoice(boolean needVoice);

    boolean isPlaying();

    boolean hasRealease();
}
