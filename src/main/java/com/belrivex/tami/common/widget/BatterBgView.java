/*
 * Draws a fixed 80dp circular countdown: a filled background disc and a stroked ring that is eaten
 * away clockwise from the top as progress goes from 0 to 1. startProgressAnimation drives progress
 * over 4 s and separately starts a 5 s CountDownTimer. When that timer finishes, the
 * AnimatorEndListener is told. Each new call cancels and restarts both, so repeated calls keep
 * pushing the end notice back. Detaching cancels both. Reattaching restarts from a full ring only
 * if the timer was still pending at detach.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.activity.R;
import app.util.ScreenUtils;

public class BatterBgView extends View {

    /**
     * Both are 80dp; onMeasure reports them regardless of the parent's constraints.
     */
    private int width, height;
    private float radius;

    //圆中心坐标x
    private float centerX;
    //圆中心坐标y
    private float centerY;
    private Paint paint;
    private RectF arcRect;

    //进度条宽度
    private float strokeWidth;
    private Context context;

    private CountDownTimer countDownTimer;

    private ValueAnimator valueAnimator;

    private boolean restartOnAttach;

    private AnimatorEndListener animatorEndListener;

    private float progress;

    public BatterBgView(Context context) {
        this(context, null);
    }

    public BatterBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatterBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {

        this.context = context;

        //view宽高
        width = height = ScreenUtils.dp2px(80);

        //圆的半径
        radius = width / 2f;

        //中心坐标x
        centerX = width / 2f;
        //中心坐标y
        centerY = height / 2f;

        strokeWidth = ScreenUtils.dp2px(4);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        arcRect = new RectF();
        // The rect is inset by half the stroke width because a stroke is centred on its path. With
        // an 80dp view and a 4dp stroke, the arc path runs from 2dp to 78dp, so the stroke's outer
        // edge touches the view edge.
        arcRect.set(centerX - radius + strokeWidth / 2f, centerY - radius + strokeWidth / 2f, centerX + radius - strokeWidth / 2f, centerY + radius - strokeWidth / 2f);


        // Runs at construction, so the countdown is already underway before the view is attached.
        startProgressAnimation();
    }


    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    private void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.black_p30));
        canvas.drawCircle(centerX, centerY, radius, paint);

    }


    /**
     * 绘制进度条
     *
     * @param canvas 画布
     */
    private void drawProgressArc(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FFD41A"));
        // Start angle -90 + p·360 and sweep 360 − p·360. At p = 0 the full ring is drawn starting
        // from the top. At p = 0.5 it starts at 90° (bottom) and sweeps 180° back to the top,
        // leaving only the left half.
        canvas.drawArc(arcRect, -90 + progress * 360, 360 - progress * 360, false, paint);

    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // onTick is empty; only onFinish matters, 5000 ms after start.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Cleared before notifying, so a later detach does not see a pending timer and
                // does not set restartOnAttach.
                countDownTimer = null;
                if (animatorEndListener != null) {
                    animatorEndListener.onEnd();
                }

            }
        };
        countDownTimer.start();


    }

    public void startProgressAnimation() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // 4000 ms, so the ring empties about a second before the 5 s countdown fires onEnd.
        valueAnimator.setDuration(5000 - 1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                invalidate();
            }
        });
        valueAnimator.start();
        // Restarting the timer here means every call gives a fresh 5 s before onEnd.
        startCountDown();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgressArc(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            // Restarts from a full ring rather than resuming where it stopped.
            restartOnAttach = false;
            startProgressAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // restartOnAttach is set only when the timer was still running; a view detached after
        // onEnd has fired is not restarted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            restartOnAttach = true;
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    public void setAnimatorEndListener(AnimatorEndListener animatorEndListener) {
        this.animatorEndListener = animatorEndListener;
    }

    /**
     * Called when the 5 s CountDownTimer finishes without having been restarted.
     */
    public interface AnimatorEndListener {
        void onEnd();
    }
}
