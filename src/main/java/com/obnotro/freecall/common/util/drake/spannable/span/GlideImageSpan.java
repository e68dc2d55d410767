/*
 * Keeps inline space for an image that Glide loads from url, and paints the image once it has
 * arrived. The first getSize call starts the only load. Until onResourceReady stores the drawable,
 * draw paints nothing, and the kept width is drawableWidth, which is 0 if no size was set. When
 * the image arrives, the TextView's text is set again, so the view measures and draws the span
 * with the loaded size.
 */
package com.obnotro.freecall.common.util.drake.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image span whose picture Glide loads from a url; the TextView is redrawn once it arrives.
 */
public class GlideImageSpan extends ReplacementSpan {

    public enum Align { BASELINE, CENTER, BOTTOM }

    private final TextView view;
    private final Object url;
    /**
     * Unlike CenterImageSpan, the default alignment here is BOTTOM.
     */
    private Align align = Align.BOTTOM;
    private int drawableWidth;
    private int drawableHeight;
    private Drawable drawable;
    /**
     * Set on the first load and never cleared, so each span asks Glide for its image only once.
     */
    private boolean requested;

    public GlideImageSpan(TextView view, Object url) {
        this.view = view;
        this.url = url;
    }

    public GlideImageSpan setAlign(Align align) {
        this.align = align;
        return this;
    }

    /** Height follows the width. */
    public GlideImageSpan setDrawableSize(int width) {
        drawableWidth = width;
        drawableHeight = width;
        return this;
    }

    private void load() {
        if (requested) {
            return;
        }
        requested = true;
        // Glide is asked for the set size; if no size was set, it is asked for the image's
        // original size.
        Glide.with(view).load(url).into(new CustomTarget<Drawable>(drawableWidth > 0 ? drawableWidth : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                drawableHeight > 0 ? drawableHeight : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                drawable = resource;
                // The intrinsic size is used only when setDrawableSize gave no width; a set size
                // is kept.
                if (drawableWidth <= 0) {
                    drawableWidth = resource.getIntrinsicWidth();
                    drawableHeight = resource.getIntrinsicHeight();
                }
                // Setting the same text again makes the TextView lay out anew, so getSize returns
                // the new width and draw finds the drawable.
                view.setText(view.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Without a drawable, draw skips the span; requested stays true, so no new load
                // starts.
                drawable = null;
            }
        });
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        load();
        return drawableWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        // The bounds are set on each draw so the image is painted at the size the span reported,
        // whatever bounds Glide left on it.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY;
        if (align == Align.CENTER) {
            // The same centering as CenterImageSpan uses, with drawableHeight in place of the
            // bounds' height.
            transY = y + (fm.descent + fm.ascent) / 2 - drawableHeight / 2;
        } else if (align == Align.BOTTOM) {
            transY = bottom - drawableHeight;
        } else {
            transY = y - drawableHeight;
        }
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
