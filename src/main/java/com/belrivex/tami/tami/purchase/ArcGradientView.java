/*
 * Draws a two-color diagonal gradient clipped to a very large circle, so the view fills with the
 * gradient except that its bottom edge bows downward. Colors come from layout attributes when the
 * view is constructed, and onSizeChanged computes the circle, bounds and shader from the current
 * size. onDraw then draws the circle into an offscreen layer and paints the gradient rectangle
 * over it with SRC_IN, so only pixels inside the circle keep color.
 */
package com.belrivex.tami.tami.purchase;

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
import android.util.AttributeSet;
import android.view.View;

import app.ui2.R;

public class ArcGradientView extends View {
    private RectF bounds;
    private Point center;
    private float radius;
    private Paint paint;
    private int width, height;
    private LinearGradient gradient;
    private int startColor;
    private int endColor;
    public ArcGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bounds = new RectF();
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint(){
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        center = new Point();
    }

    private void readAttributes(AttributeSet attrs) {
        // The hard-coded colors are only fallbacks; each is replaced when the layout sets the
        // matching attribute.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArcGradientView);
        //default value if xml don't have
        startColor = Color.parseColor("#00B272");
        endColor = Color.parseColor("#9298FF");
        startColor = typedArray.getColor(R.styleable.ArcGradientView_p_arc_startColor,startColor);
        endColor = typedArray.getColor(R.styleable.ArcGradientView_p_arc_endColor,endColor);
        typedArray.recycle();
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDraw(Canvas canvas) {
        // A separate layer makes SRC_IN act only on the circle drawn here, not on whatever lies
        // beneath the view.
        final int layer = canvas.saveLayer(0f, 0f, canvas.getWidth(),
                canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(this.center.x , this.center.y, this.radius, this.paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(this.gradient);
        canvas.drawRect(this.bounds, paint);

        // Clearing the mode lets the next frame's circle draw normally.
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = this.getHeight();
        this.width = this.getWidth();
        this.radius = this.width * 2;
        this.bounds.left = 0;
        this.bounds.top = 0;
        this.bounds.right = this.width;
        this.bounds.bottom = this.height;
        this.center.x = this.width/2;
        // With width 100 and height 80, the radius is 200 and the center is at (50, -120), so the
        // circle's lowest point touches y = 80. At the side edges it reaches only about y = 73.6,
        // which curves the bottom corners.
        this.center.y = this.height - this.width * 2;
        // The gradient spans exactly the view bounds, from the start color at top-left to the end
        // color at bottom-right.
        gradient = new LinearGradient(0, 0, this.width, this.height, startColor, endColor, Shader.TileMode.MIRROR);
    }
}
