/*
 * Draws the base class's pages as a row of dots centred in the view.
 */
package com.obnotro.app.room.gift.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws one dot per page, the current page in white; nothing when there is a single page.
 */
public class CircleRecyclerPageIndicator extends BaseRecyclerPageIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleRecyclerPageIndicator(Context context) {
        super(context);
    }

    public CircleRecyclerPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = getPageCount();
        // No dots for zero or one page.
        if (pages <= 1) {
            return;
        }
        // A radius of 3dp, with dot centres 12dp apart.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        // Example: width 100px at density 1 with 3 pages gives a gap of 12 and a start of (100 -
        // 24) / 2 = 38, so the centres sit at 38, 50 and 62.
        float start = (getWidth() - gap * (pages - 1)) / 2f;
        for (int i = 0; i < pages; i++) {
            // The current page is opaque white and the others are translucent white.
            paint.setColor(i == currentItem ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
