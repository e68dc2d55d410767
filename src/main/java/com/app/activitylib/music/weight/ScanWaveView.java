/*
 * Draws a scan indicator: a fixed orange disc with an icon on top, and a translucent ring that
 * grows and fades once per second. A repeating ValueAnimator updates progress and invalidates the
 * view; draw turns progress into the ring's radius and alpha. onMeasure fixes the view's size and
 * computes the center and icon bounds that draw relies on. The animation starts at construction,
 * is canceled on detach, and is restarted on attach.
 */
package com.app.activitylib.music.weight;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.ScreenUtils;
import app.music.lib.R;

public class ScanWaveView extends View {
    /**
     * Animated fraction from 0 to 1, updated on each frame of the animator.
     */
    private float progress;
    /**
     * 颜色
     */
    private int waveColor;

    private Bitmap scanIcon;
    private Paint paint;

    /**
     * 最大半径
     */
    private int maxRadius;
    /**
     * 扫描Icon矩形大小
     */
    private int iconSize;
    /**
     * 圆半径
     */
    private int innerRadius;
    /**
     * 扫描icon半径
     */
    private int iconHalfSize;
    private int centerX;
    private int centerY;

    private RectF outerRadius;

    private ValueAnimator valueAnimator;


    public ScanWaveView(Context context) {
        this(context, null);
    }

    public ScanWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // All sizes are dp converted to pixels once; innerRadius is 31dp and maxRadius is 80dp.
        maxRadius = ScreenUtils.dp2px(context,80);
        iconSize = ScreenUtils.dp2px(context,50);
        innerRadius = ScreenUtils.dp2px(context,31);
        iconHalfSize = ScreenUtils.dp2px(context,21);

        outerRadius = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.music_add_scan_icon);
        // Only the RGB part of this color matters for the ring, because its alpha is overwritten
        // on every frame and in draw.
        waveColor = Color.parseColor("#26595FFF");
        paint.setColor(waveColor);
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        // One pass takes 1000 ms, repeats forever, and uses a linear interpolator, so progress
        // grows evenly.
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                // The alpha fades linearly from 120 at progress 0 to 0 at progress 1.
                paint.setAlpha((int)(120f * (1- progress)));
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setColor(waveColor);
        paint.setAlpha((int)(120f * (1- progress)));
        // The radius runs from maxRadius − innerRadius to maxRadius, that is from 49dp at progress
        // 0 to 80dp at progress 1, so the ring starts wider than the disc and reaches the edge.
        canvas.drawCircle(centerX, centerY, (maxRadius - innerRadius) + innerRadius * progress, paint);
        // setColor also resets the paint's alpha to that of the color, so the disc and icon are
        // drawn opaque and not with the ring's fade.
        paint.setColor(Color.parseColor("#F3AD6C"));
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
        // The whole bitmap is scaled into the 42dp square set in onMeasure.
        canvas.drawBitmap(scanIcon, null, outerRadius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids restarting an animator that initView has already started.
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Canceling on detach stops the repeating update callbacks once the view leaves the
        // window.
        valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the size is fixed at 2 × 80dp plus 2 × 2dp, which is
        // 164dp, so the center falls at 82dp.
        int rect = (maxRadius) * 2 + ScreenUtils.dp2px(2) * 2;
        centerX = rect / 2;
        centerY = rect / 2;

        outerRadius.set(centerX - iconHalfSize, centerY - iconHalfSize, centerX + iconHalfSize, centerY + iconHalfSize);
        setMeasuredDimension(rect, rect);
    }
}
