/*
 * Clips the image to the oval that fills the view's bounds, then strokes a white ring over that
 * edge.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to an oval, with a white ring of strokeWidth pixels round it (none at 0).
 */
public class OvalImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth = 2;

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The clip path is rebuilt on every draw, so it always matches the current size.
        clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the canvas before drawing the ring keeps the stroke out of the clip, so its
        // outer half is not cut off.
        canvas.restore();
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            // Insetting by half the stroke keeps the whole ring inside the view: a 2 px ring is
            // drawn on an oval 1 px in from each edge.
            float inset = strokeWidth / 2;
            canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, strokePaint);
        }
    }
}
