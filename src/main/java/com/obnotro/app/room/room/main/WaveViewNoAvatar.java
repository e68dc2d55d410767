/*
 * Draws two concentric stroked rings in the centre of a square view; when startAnimation runs, the
 * rings grow outward and fade one after the other. onMeasure makes the view a square whose side is
 * the smaller measured side, and sets both radii to half that side minus a 7dp inset. A 1.3 s
 * ValueAnimator then runs from 0 to 2, updating each ring's radius and its paint alpha on every
 * frame and invalidating, and onDraw paints both rings with whatever state is current. The view
 * starts hidden, is shown when the animation starts, and tells its listener once near the end.
 */
package com.obnotro.app.room.room.main;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.ScreenUtils;

public class WaveViewNoAvatar extends AppCompatImageView {
    private int size;
    private int padding = 0;
    private float firstRadius = 40;
    private float secondRadius = 40;
    private int firstAlpha = 255;
    private int secondAlpha = 255;
    private Paint firstPaint = new Paint();
    private Paint secondPaint = new Paint();

    public WaveViewNoAvatar(Context context) {
        super(context);
        initPaints();
    }

    public WaveViewNoAvatar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveViewNoAvatar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Starts GONE; startAnimation is the place in this class that makes it VISIBLE.
        setVisibility(GONE);
        padding = ScreenUtils.dp2px(getContext(),7);
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(Color.parseColor("#FFD41A"));
        firstPaint.setStrokeWidth(4);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setAlpha(firstAlpha);
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(Color.parseColor("#FFD41A"));
        secondPaint.setStrokeWidth(4);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setAlpha(secondAlpha);
    }

    public void startAnimation(final WaveFinishListener listener) {
        setVisibility(VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 2.0f);
        valueAnimator.setDuration(1300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean finished = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // the first ring grows and fades over [0, 1], the second one over [0.5, 2]
                if (value <= 1f) {
                    // The first ring grows 15px while fading from 255 to 0; e.g. with size 200 and
                    // padding 21, value 0.5 gives radius 100 - 21 + 7.5 = 86.5 and alpha 127.
                    firstRadius = size / 2 - padding + (value * 15);
                    firstAlpha = (int) ((1 - value) * 255f);
                    firstPaint.setAlpha(firstAlpha);
                }
                if (value >= 0.5f && value <= 2f) {
                    // The second ring maps [0.5, 2] onto 0..15px and 255..0 alpha; e.g. value 1.25
                    // gives base radius + 7.5 and alpha (0.75 / 1.5) * 255 = 127.
                    secondRadius = (float) (size / 2 - padding + ((value - 0.5) / 1.5 * 15));
                    secondAlpha = (int) ((2f - value) / 1.5f * 255f);
                    secondPaint.setAlpha(secondAlpha);
                }
                // Checked on every update; onFinish is called once, at the first frame at or past
                // 1.9, before the second ring has fully faded.
                if (!finished && value >= 1.9f && listener != null) {
                    finished = true;
                    listener.onFinish();
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // size / 2 is integer division, so for an odd side the centre sits half a pixel left of
        // and above the true centre.
        canvas.drawCircle(size / 2, size / 2, firstRadius, firstPaint);
        canvas.drawCircle(size / 2, size / 2, secondRadius, secondPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is clamped to the smaller measured dimension, so the rings always fit inside a
        // square.
        this.size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Both rings rest at the base radius (half the side minus padding), which is where each
        // animation phase starts growing from.
        firstRadius = secondRadius = size / 2 - padding;
        setMeasuredDimension(this.size, this.size);
    }

    /**
     * Callback fired once per startAnimation call, at the first frame at or past 1.9 of the 0..2
     * range.
     */
    public interface WaveFinishListener {
        void onFinish();
    }
}
