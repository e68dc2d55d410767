/*
 * Draws one filled, anti-aliased circle centered in the view, with a radius of half the width.
 * setColor swaps the default resource color for a hex string and asks for a redraw.
 */
package com.obnotro.app.room.product;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.room.util.R;

public class CircleColorView extends View {

    private Paint paint;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_25d4d0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width alone, with integer division: a 101-pixel width gives
        // center x 50 and radius 50. A view taller than wide leaves space above and below the
        // circle, and a wider one spills past the top and bottom.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
    }

    public void setColor(String colorStr){
        if(TextUtils.isEmpty(colorStr)){
            return;
        }
        // Only six or eight characters without the hash are accepted, so "25D4D0" becomes
        // "#25D4D0". Other lengths are dropped silently, and eight digits are read by
        // Color.parseColor with alpha first.
        if(colorStr.length()==6 || colorStr.length()==8){
            paint.setColor(Color.parseColor("#" + colorStr));
            invalidate();
        }
    }
}
