// Stand-in for com.tencent.qgame.animplayer.AnimView (VAP player, not served): "plays" an mp4
// effect file: it reports the config, start, each frame and completion to its listener on the main
// thread (the stand-in draws nothing), or onFailed when the file can't be read.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    private static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAnimListener animListener;
    /**
     * The scale type is only stored and nothing in this stub reads it, whereas the VAP player uses
     * it to fit the video into the view.
     */
    private ScaleType scaleType = ScaleType.FIT_XY;
    private AnimConfig config;
    private int frame;
    private boolean running;

    private final Runnable renderer = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (animListener != null) {
                animListener.onVideoRender(frame, config);
            }
            frame++;
            if (frame < config.totalFrames) {
                handler.postDelayed(this, 1000L / config.fps);
                return;
            }
            running = false;
            if (animListener != null) {
                animListener.onVideoComplete();
                animListener.onVideoDestroy();
            }
        }
    };

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(final File file) {
        stopPlay();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (file == null || !file.canRead()) {
                    if (animListener != null) {
                        animListener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file can't read: " + file);
                    }
                    return;
                }
                // Width and height here are the view's own size, and fps and frame count keep
                // AnimConfig's fixed defaults of 20, whereas the VAP player reads these from the
                // mp4 file.
                config = new AnimConfig();
                config.width = getWidth();
                config.height = getHeight();
                if (animListener != null && !animListener.onVideoConfigReady(config)) {
                    return;
                }
                frame = 0;
                running = true;
                if (animListener != null) {
                    animListener.onVideoStart();
                }
                renderer.run();
            }
        });
    }

    public void stopPlay() {
        handler.removeCallbacksAndMessages(null);
        if (running) {
            running = false;
            if (animListener != null) {
                animListener.onVideoDestroy();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
