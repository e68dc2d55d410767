/*
 * Image view that paints a colored rectangle with rounded top corners behind its image and always
 * crops the image to fill. onDraw builds the shape from the measured size, fills it with the
 * paint, then lets the image view draw on top. setColor changes the fill from a hex string.
 */
package com.obnotro.app.room.product;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.ScreenUtils;
import app.room.util.R;

/**
 * 上层圆角
 */
public class TopRoundView extends AppCompatImageView {

    private Path path;
    private PaintFlagsDrawFilter drawFilter;
    private Paint paint;
    private int radius;
    private float[] radii;
    private android.graphics.RectF rect;

    public TopRoundView(Context context) {
        this(context, null);
    }

    public TopRoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        path = new Path();
        // The filter turns on anti-aliasing and bitmap filtering for everything drawn on this
        // canvas, including the image drawn by super.onDraw.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Corner radius in pixels, converted from 10 dp by ScreenUtils.
        radius = ScreenUtils.dp2px(10);
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left in turn, so
        // only the two top corners are rounded.
        radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_25d4d0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is fixed from the measured size on the first draw, and a later size change
        // keeps these first bounds.
        if (rect == null) {
            rect = new RectF();
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.setDrawFilter(drawFilter);
        canvas.drawPath(path, paint);
        // The image view draws last, so the image sits over the colored shape.
        super.onDraw(canvas);
    }

    public void setColor(String colorStr){
        if(TextUtils.isEmpty(colorStr)){
            return;
        }
        // Only six or eight hex digits without the hash are accepted, and other lengths are
        // ignored without a redraw.
        if(colorStr.length()==6 || colorStr.length()==8){
            paint.setColor(Color.parseColor("#" + colorStr));
            invalidate();
        }
    }

    /**
     * 继承忽略缩放类型 centerCrop
     * @param scaleType scaleType
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
//        修改缩放样式为 centerCrop
        super.setScaleType(ScaleType.CENTER_CROP);
    }
}
