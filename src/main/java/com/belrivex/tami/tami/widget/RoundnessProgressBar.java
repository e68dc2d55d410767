/*
 * Draws progress as a ring: a full circle in the unreached colour, then an arc in the reached
 * colour that starts at the top and sweeps clockwise in proportion to progress over max. onMeasure
 * makes the view square and derives the radius from the space it actually gets.
 */
package com.belrivex.tami.tami.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.core.common.res.R;

public class RoundnessProgressBar extends HorizontalProgressBar {
    private int radius = dpToPx(30);
    private int strokeOffset;

    public RoundnessProgressBar(Context context) {
        this(context, null);
    }

    public RoundnessProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives the reached arc the same stroke width as the background ring, so the two overlap
        // exactly.
        reachedBarHeight = unreachedBarHeight;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        radius = (int) ta.getDimension(R.styleable.RoundProgressBar_round_radius, radius);
        ta.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Shifting by half the stroke keeps the outer half of the stroke inside the view instead
        // of clipped at the edge.
        canvas.translate(getPaddingLeft() + strokeOffset / 2, getPaddingTop() + strokeOffset / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedColor);
        paint.setStrokeWidth(unreachedBarHeight);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedBarHeight);
        // For example, progress 25 of max 100 gives 0.25 × 360 = 90°. Start angle 270 is the 12
        // o'clock position.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), 270, sweepAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeOffset = Math.max(reachedBarHeight, unreachedBarHeight);
        int width = radius * 2 + strokeOffset + getPaddingLeft() + getPaddingRight();
        // The side is the smaller of the sizes resolved against the width and height specs, and
        // the radius is then recomputed from it. With radius 30px, stroke 4 and no padding, the
        // wanted side is 64; if only 50 is allowed, the radius becomes (50 − 4) / 2 = 23.
        width = Math.min(resolveSize(width, widthMeasureSpec), resolveSize(width, heightMeasureSpec));
        radius = (width - getPaddingRight() - getPaddingLeft() - strokeOffset) / 2;
        setMeasuredDimension(width, width);
    }
}
