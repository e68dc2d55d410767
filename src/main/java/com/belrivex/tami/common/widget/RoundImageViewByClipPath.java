/*
 * ImageView that clips its image to a rounded rectangle with 12dp corners and always uses
 * center-crop scaling. init builds the corner radii once. Every onDraw rebuilds the rounded path
 * from the measured size, sets an antialias and bitmap-filter draw filter, and clips the canvas
 * before the superclass draws.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;

public class RoundImageViewByClipPath extends AppCompatImageView {
    private Path path;
    private RectF bounds;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Eight values: an x and a y radius for each of the four corners.
     */
    private float[] radii;
    private int radius;

    public RoundImageViewByClipPath(Context context) {
        this(context, null);
    }


    public RoundImageViewByClipPath(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewByClipPath(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        path = new Path();
        // Adds antialiasing and bitmap filtering to every paint used on the canvas while this view
        // draws.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        radius = ScreenUtils.dp2px(12);
        if (RtlLayoutUtils.isRtlLayout(context)) {
            radii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        } else {
            radii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Created once, then set to the current measured size on every draw.
        if (bounds == null) {
            bounds = new RectF();
        }
        // Uses the measured size, so the clip follows any size change at the next draw.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.setDrawFilter(drawFilter);
        // The clip must be set before super.onDraw, or the image corners would not be cut.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested scale type is replaced with CENTER_CROP.
        super.setScaleType(ScaleType.CENTER_CROP);
    }

}
