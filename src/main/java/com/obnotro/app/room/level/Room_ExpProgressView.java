/*
 * Draws an upper-semicircle gauge: a grey arc from 180° to 360°, twelve white tick dots on a wider
 * circle and, once progress exceeds 0, a white arc with a round knob at its tip. onMeasure fills
 * the centre, both radii and arcBounds that onDraw reads, so drawing needs a prior measure pass.
 * setProgress animates the progress field toward its target via applyProgress, invalidating each
 * frame.
 */
package com.obnotro.app.room.level;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.ScreenUtils;

/**
 * 经验值得进度圆环
 */
public class Room_ExpProgressView extends View {

    public final static String TAG = Room_ExpProgressView.class.getSimpleName();

    private Paint strokePaint;  //路径画笔
    private Paint dotPaint;  //终点画笔

    private float progress; // 进度 有效值  0 - 1

    private RectF arcBounds;  //矩形位置
    private int viewWidth;
    private int viewHeight;

    private int centerX;
    private int centerY;

    private int radius;  //圆弧的半径
    private int innerRadius;  //刻度小圆点所在圆的半径

    public Room_ExpProgressView(Context context) {
        this(context, null);
    }

    public Room_ExpProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Room_ExpProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Canvas angles grow clockwise from 3 o'clock since y points down, so 180° is the left end and
     * 270° the top, where sin −1 puts the point r above centerY.
     */
    private int pointX(int angle, int r) {
        return (int) (this.centerX + r * Math.cos(Math.toRadians(angle)));
    }

    private int pointY(int angle, int r) {
        return (int) (this.centerY + r * Math.sin(Math.toRadians(angle)));
    }

    private void initPaints(Context context) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(ScreenUtils.dp2px(4));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Allocated once here and only reset in onMeasure, so onDraw allocates no rectangle.
        arcBounds = new RectF(); //新建RectF区域
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        strokePaint.setColor(Color.parseColor("#999999"));
        canvas.drawArc(arcBounds, 180, 180, false, strokePaint);

        dotPaint.setColor(Color.WHITE);
        for (int i = 0; i < 12; i++) {
            // Ticks sit at 187° plus 15° steps: i = 0 gives 187°, i = 11 gives 352°, spanning 165°
            // on innerRadius.
            int angle = 7 + 180 + i * 15;
            canvas.drawCircle(pointX(angle, innerRadius), pointY(angle, innerRadius), ScreenUtils.dp2px(1), dotPaint);
        }

        if (progress > 0) {
            dotPaint.setColor(Color.parseColor("#999999"));
            // Whole-degree knob angle, e.g. progress 0.5 gives 270°, the top; a white 4 dp disc
            // over a grey 6 dp one leaves a grey ring.
            canvas.drawCircle(pointX((int) (180 + 180 * progress), radius), pointY((int) (180 + 180 * progress), radius), ScreenUtils.dp2px(6), dotPaint);
            dotPaint.setColor(Color.WHITE);
            canvas.drawCircle(pointX((int) (180 + 180 * progress), radius), pointY((int) (180 + 180 * progress), radius), ScreenUtils.dp2px(4), dotPaint);
            strokePaint.setColor(Color.WHITE);
            canvas.drawArc(arcBounds, 180, 180 * progress, false, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        centerX = viewWidth / 2;
        centerY = viewHeight - ScreenUtils.dp2px(5);

        // At 1 px per dp and width 200: centerX 100, radius 78 for arc and knob, innerRadius 98
        // for ticks, placing the dots 20 dp outside the arc.
        radius = centerX - ScreenUtils.dp2px(22);
        innerRadius = centerX - ScreenUtils.dp2px(2);

        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    //执行动画
    public void setProgress(final float progress) {
        //onDraw执行时，注意不要做耗时的计算，避免卡顿
        //使用ValueAnimator，每一次动画值被赋值后通过TimeInterpolator计算后，回调
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Each call starts its own 1000 ms linear animator from 0, not from the current value;
        // target 0.8 reaches 0.4 at 500 ms.
        valueAnimator.setDuration(1 * 1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyProgress(Room_ExpProgressView.this, progress * valueAnimator.getAnimatedFraction());
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Stores progress without invalidating, so callers must invalidate themselves as setProgress's
     * listener does; returns the stored value.
     */
    public static float applyProgress(Room_ExpProgressView expProgressView, float progress) {
        expProgressView.progress = progress;
        return progress;
    }
}
