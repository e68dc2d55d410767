/*
 * Clips the image to a rounded rectangle on each draw, using the set corner radius or, while it is
 * negative, half the shorter side.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to rounded corners; without a radius it is clipped to a circle.
 */
public class RadiusImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private float cornerRadius = -1;

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The default of -1 picks the second case: a 100 by 60 view gets a radius of 30, which
        // makes the short ends full half-circles, a pill shape; only a square view becomes a true
        // circle.
        float radius = cornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
