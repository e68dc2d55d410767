// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGA player, not served): an ImageView that
// "plays" its SVGADrawable: it steps through the frames of the video item and reports onStep,
// onRepeat and, after the set loops, onFinished to its callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops = 0;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating = false;
    private int frame;
    private int loop;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity item = getVideoItem();
            if (!animating || item == null) {
                return;
            }
            frame++;
            if (callback != null) {
                callback.onStep(frame, (double) frame / item.getFrames());
            }
            if (frame < item.getFrames()) {
                // Frames advance by main-thread posts of 1000 / fps ms each, so 50 ms per frame at
                // 20 fps, instead of the ValueAnimator the real SVGAImageView runs.
                handler.postDelayed(this, 1000L / item.getFPS());
                return;
            }
            loop++;
            if (loops > 0 && loop >= loops) {
                stopAnimation(clearsAfterStop);
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
            handler.postDelayed(this, 1000L / item.getFPS());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SVGAVideoEntity getVideoItem() {
        return getDrawable() instanceof SVGADrawable ? ((SVGADrawable) getDrawable()).getVideoItem() : null;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (getVideoItem() == null) {
            return;
        }
        handler.removeCallbacks(stepper);
        animating = true;
        frame = 0;
        loop = 0;
        handler.post(stepper);
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        handler.removeCallbacks(stepper);
        if (clear) {
            // Here a clearing stop removes the drawable itself, so a later startAnimation returns
            // at once until setVideoItem is called again; the real view keeps its drawable and
            // only marks it cleared.
            setImageDrawable(null);
        }
    }

    public void clear() {
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
