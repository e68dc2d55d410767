/*
 * Draws two concentric filled circles: a background circle as wide as the view, and an inner
 * circle that pulses when setCurrentVolum reports a loud enough volume. onMeasure sets the center
 * and sizes. The animator grows the inner radius and redraws on each frame, and its end listener
 * returns the radius to rest.
 */
package com.obnotro.app.room.rook_pk;

import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.room.util.R;

public class RoomPkMicroView extends View {

    private Paint paint;
    /**
     * Measured width, which sets the background circle and scales the inner radius.
     */
    private int diameter; //直径
    private int viewHeight;

    private RectF bounds;

    private android.content.Context context;
    private float radius;

    private float centerX;
    private float centerY;
    private ValueAnimator animator;

    public RoomPkMicroView(Context context) {
        this(context, null);
    }

    public RoomPkMicroView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPkMicroView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        // A repeat count of 2 means three runs of 1000 ms, so each start pulses about three times
        // over three seconds.
        animator.setRepeatCount(2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float values = (float) animation.getAnimatedValue();
                // The radius moves from 30% to 50% of the width. With width 100 it goes from 30 to
                // 50 px, and at 50 it matches the background circle's radius and covers it.
                radius = diameter * (0.3f + 0.2f * values);
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this reset the circle would stay at its last value of 1, the full 50%
                // radius, after the final repeat.
                radius = diameter * 0.3f;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制底层圆
        paint.setColor(context.getResources().getColor(R.color.black_10));
        // The background radius is half the width, with integer division, so width 101 gives 50.
        // The center y comes from the height, so a taller view leaves room above and below.
        canvas.drawCircle(centerX, centerY, diameter / 2, paint);

        //绘制随音量变化的圆
        paint.setColor(context.getResources().getColor(R.color.black_20));
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        diameter = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = diameter / 2;
        centerY = viewHeight / 2;
        // Each measure pass resets the inner circle to its resting 30%, and a running animation
        // overwrites it on its next frame.
        radius = diameter * 0.3f;

        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setCurrentVolum(int volum) {
        // Volumes under 20 are ignored, so 19 does nothing and 20 starts the pulse.
        if (volum < 20) {
            return;
        }
        if (animator == null) {
            return;
        }
        animator.start();
    }
}
