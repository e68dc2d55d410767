// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2.x, not served): plays prepared media for a fixed
// length without decoding it, through the states a real player reports (BUFFERING, READY, ENDED)
// and the first-frame and size events of its video listeners, on the main thread.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    /** The length every prepared media plays for. */
    private static final long DURATION_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long positionMs;
    private long playStartedAt;
    private boolean firstFrameRendered;

    private final Runnable ender = new Runnable() {
        @Override
        public void run() {
            positionMs = DURATION_MS;
            setState(STATE_ENDED);
        }
    };

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVolume(float volume) {
        // The volume is only stored and no sound plays, whereas ExoPlayer applies it to its audio
        // output.
        this.volume = volume;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        firstFrameRendered = false;
        setState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_BUFFERING) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onTimelineChanged(new Timeline(DURATION_MS * 1000), null, 0);
                    listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
                    listener.onLoadingChanged(false);
                }
                setState(STATE_READY);
                if (playWhenReady) {
                    startPlaying();
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        // Outside READY the change is stored without telling listeners, whereas ExoPlayer reports
        // onPlayerStateChanged for any change of playWhenReady.
        if (state != STATE_READY) {
            return;
        }
        if (playWhenReady) {
            startPlaying();
        } else {
            positionMs = getCurrentPosition();
            handler.removeCallbacks(ender);
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void startPlaying() {
        playStartedAt = SystemClock.uptimeMillis() - positionMs;
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            for (VideoListener listener : videoListeners) {
                // Reports a 0 by 0 size, where ExoPlayer reports the decoded video's width and
                // height.
                listener.onVideoSizeChanged(0, 0, 0, 1f);
                listener.onRenderedFirstFrame();
            }
        }
        handler.postDelayed(ender, DURATION_MS - positionMs);
    }

    private void setState(int state) {
        this.state = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        return mediaSource == null ? C.TIME_UNSET : DURATION_MS;
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return Math.min(DURATION_MS, SystemClock.uptimeMillis() - playStartedAt);
        }
        return positionMs;
    }

    public void seekTo(long positionMs) {
        handler.removeCallbacks(ender);
        this.positionMs = Math.max(0, Math.min(DURATION_MS, positionMs));
        if (state == STATE_READY && playWhenReady) {
            startPlaying();
        }
        // Listeners hear of the seek at once, where ExoPlayer reports onSeekProcessed later, once
        // its playback thread has handled the seek.
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        positionMs = 0;
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
    }
}
