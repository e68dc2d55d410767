/*
 * Fills the view with a diagonal two-color gradient masked by a very large circle whose lowest
 * point touches the view's bottom edge, leaving a shallow arc along the bottom. The colors come
 * from XML attributes, and onSizeChanged works out the circle, bounds and gradient that onDraw
 * uses.
 */
package com.obnotro.app.room.purchase;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.room.util.R;

public class ArcGradientView extends View {

    private Paint paint;
    private LinearGradient gradient;
    private int startColor;
    private int endColor;
    private float radius;
    private Point center;
    private int width;
    private int height;
    private RectF bounds = new RectF();

    /**
     * Only the inflation constructor exists, so the view is made from layout XML with attributes.
     */
    public ArcGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // The view renders in software, so the offscreen layer and xfermode used in onDraw are
        // composited on the CPU.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        center = new Point();
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.ArcGradientView);
        // Both colors fall back to the same resource color, so a view with neither attribute set
        // shows one flat color.
        startColor = ta.getColor(R.styleable.ArcGradientView_p_arc_startColor,
                getContext().getResources().getColor(R.color.color_25d4d0));
        endColor = ta.getColor(R.styleable.ArcGradientView_p_arc_endColor,
                getContext().getResources().getColor(R.color.color_25d4d0));
        ta.recycle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer holds only this view's pixels, so the SRC_IN step below masks
        // against the circle and not against what lies beneath the view.
        int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        // Circle
        canvas.drawCircle(center.x, center.y, radius, paint);
        // Fill Rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN the rectangle keeps its gradient only where the circle was drawn, so the
        // white circle acts purely as a mask.
        paint.setShader(gradient);
        canvas.drawRect(bounds, paint);
        // Remove Xfermode
        paint.setXfermode(null);
        // Restoring the layer composites the masked gradient back onto the view's canvas.
        canvas.restoreToCount(saved);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getHeight();
        width = getWidth();
        // The radius is twice the width, which makes a flat arc. For width 100 and height 60 the
        // radius is 200 and the center is (50, -140), so the circle touches y 60 at the middle but
        // reaches only about y 53.6 at the side edges.
        radius = width * 2;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        center.x = width / 2;
        center.y = height - (int) radius;
        // The gradient runs from startColor at the top-left to endColor at the bottom-right
        // corner.
        gradient = new LinearGradient(0, 0, width, height, startColor, endColor, Shader.TileMode.MIRROR);
    }

}
