/*
 * Draws a drawable resource inline in text. It can force the drawable to a square size, and it
 * shifts the drawable up or down according to the chosen Align. getDrawable applies the size to
 * the bounds, and both getSize and draw read those bounds, so the width kept in the line matches
 * what is painted.
 */
package com.obnotro.freecall.common.util.drake.spannable.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span with a set size, aligned to the center or bottom of the text line.
 */
public class CenterImageSpan extends ImageSpan {

    public enum Align { BASELINE, CENTER, BOTTOM }

    /**
     * CENTER is the default; BASELINE and BOTTOM are chosen through setAlign.
     */
    private Align align = Align.CENTER;
    private int drawableWidth;
    private int drawableHeight;

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan setAlign(Align align) {
        this.align = align;
        return this;
    }

    /** Height follows the width. */
    public CenterImageSpan setDrawableSize(int width) {
        drawableWidth = width;
        drawableHeight = width;
        return this;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        // A width of 0 means setDrawableSize was never called, so the bounds the superclass set
        // are kept.
        if (drawableWidth > 0) {
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the right edge of the bounds, because the left edge is 0 when the size is
        // set here; fm is not changed, so the image does not alter the line's height.
        return getDrawable().getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().bottom;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY;
        if (align == Align.CENTER) {
            // y is the baseline and ascent is negative, so (descent + ascent) / 2 is the text's
            // middle. With y=100, ascent=-40, descent=10 and height=30, the middle is 85 and the
            // image spans 70 to 100.
            transY = y + (fm.descent + fm.ascent) / 2 - height / 2;
        } else if (align == Align.BOTTOM) {
            // The image's bottom edge sits on the bottom of the line.
            transY = bottom - height;
        } else {
            // BASELINE: the image's bottom edge rests on the text baseline.
            transY = y - height;
        }
        // save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
