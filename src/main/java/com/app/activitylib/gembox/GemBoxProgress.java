/*
 * Draws a rounded horizontal progress bar in three layers. The layers are a full-size background,
 * a track inset by PADDING on every side, and a fill whose width is the progress fraction of the
 * track width. onMeasure and setProgress compute the geometry, and onDraw only paints it.
 */
package com.app.activitylib.gembox;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtils;

public class GemBoxProgress extends View {
    public static final String TAG = GemBoxProgress.class.getSimpleName();
    private RectF bgRect;
    private RectF progressRect;
    private RectF barRect;
    private Paint paint;
    /**
     * These sizes are converted from dp once, when the class loads, and shared by every instance.
     */
    private static int PADDING = ScreenUtils.dp2px(3);
    private static int OUTER_RADIUS = ScreenUtils.dp2px(8);
    private static int INNER_RADIUS = ScreenUtils.dp2px(5);
    private int viewWidth;
    private int viewHeight;
    private float progress;

    public GemBoxProgress(Context context) {
        this(context, null);
    }

    public GemBoxProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GemBoxProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRects(context);
    }

    private void initRects(Context context) {
        bgRect = new RectF();
        progressRect = new RectF();
        barRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#822BF7"));
        canvas.drawRoundRect(bgRect, OUTER_RADIUS, OUTER_RADIUS, paint);
        paint.setColor(Color.parseColor("#6701D1"));
        canvas.drawRoundRect(progressRect, INNER_RADIUS, INNER_RADIUS, paint);
        // The fill layer is skipped entirely while progress is exactly zero.
        if (progress != 0) {
            paint.setColor(Color.parseColor("#FEC239"));
            canvas.drawRoundRect(barRect, INNER_RADIUS, INNER_RADIUS, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the measure mode, and uses them as the view's
        // size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        bgRect.set(0, 0, viewWidth, viewHeight);
        progressRect.set(PADDING, PADDING, viewWidth - PADDING, viewHeight - PADDING);
        // Rebuilds the fill from any progress set before the first measure. For example, a width
        // of 200px with 9px padding gives a 182px track, and progress 0.25 gives a fill of
        // (int)45.5 = 45, ending at x = 54.
        barRect.set(PADDING, PADDING, PADDING + (int) ((viewWidth - PADDING * 2) * progress), viewHeight - PADDING);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The fill width is truncated to whole pixels. Before the first measure viewWidth is 0,
        // and onMeasure recomputes the fill later.
        int weight = (int) ((viewWidth - PADDING * 2) * progress);
        // A progress of exactly 1 sets the fill straight to the track's inner edges instead of
        // going through the truncated width.
        if (progress == 1f){
            barRect.set(PADDING, PADDING, viewWidth - PADDING, viewHeight - PADDING);
        }else {
            barRect.set(PADDING, PADDING, PADDING + weight, viewHeight - PADDING);
        }
        invalidate();
    }
}
