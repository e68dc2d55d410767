/*
 * A plain view that fills its whole measured area with a rounded rectangle with 8 dp corners, in
 * one color. The color is transparent until setColor sets it and requests a redraw. onMeasure
 * takes the sizes from the specs, stores them in the rectangle that onDraw paints, and logs them.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrivex.tami.common.util.Logger;

import app.util.ScreenUtils;

public class TopicItemBgView extends View {
    public static final String TAG = TopicItemBgView.class.getSimpleName();
    private RectF rect;
    private Paint paint;
    private int radius;

    public TopicItemBgView(Context context) {
        this(context, null);
    }

    /**
     * Runs from the three-argument constructor, which the other two constructors reach by
     * chaining.
     */
    private void init(Context context) {
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        radius = ScreenUtils.dp2px(8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses each spec's size whatever its mode, so wrap_content yields the full space the
        // parent offers.
        int width_measured = MeasureSpec.getSize(widthMeasureSpec);
        int height_measured = MeasureSpec.getSize(heightMeasureSpec);
        Logger.D(TAG, "onMeasure: size_w = " + width_measured + ",size_h =" + height_measured);
        // rect is set only here and read in onDraw, so drawing always follows the latest measure.
        rect.set(0, 0, width_measured, height_measured);
        setMeasuredDimension(width_measured, height_measured);
    }

    //[AARRGGBB]
    public void setColor(int color) {
        // The alpha byte is kept as given, so a color with alpha 0 stays invisible.
        paint.setColor(color);
        invalidate();
    }

    public TopicItemBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicItemBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
