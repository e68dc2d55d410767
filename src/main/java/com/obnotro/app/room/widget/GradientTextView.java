/*
 * Draws a TextView's text with a vertical linear gradient whenever a color array has been set, and
 * falls back to normal drawing otherwise. setColorArray builds the gradient from the current
 * measured height, and onSizeChanged rebuilds it for each new height.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Paint paint;
    private LinearGradient gradient;
    private Rect textBounds = new Rect();
    private int[] colors;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (gradient == null) {
            super.onDraw(canvas);
        } else {

            // The shader is set on the view's own TextPaint, so it stays on that paint after this
            // call.
            paint = getPaint();

            String text = getText().toString();

            paint.getTextBounds(text, 0, text.length(), textBounds);
            paint.setShader(gradient);

            // The text is centered by hand from its measured bounds and drawn as one line,
            // bypassing the superclass's layout.
            float x = getMeasuredWidth() / 2 - textBounds.width() / 2;
            float y = getMeasuredHeight() / 2 + textBounds.height() / 2;
            canvas.drawText(text, x, y, paint);
        }

    }


    public void setColorArray(int[] colors) {
        this.colors = colors;
        // The gradient runs vertically over the height measured at this call, and it is
        // rebuilt in onSizeChanged when the view is later resized.
        gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                colors, null, Shader.TileMode.REPEAT);

        // 在设置完颜色数组后，刷新界面
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (colors != null) {
            // The gradient runs from y=0 to the new height h. TileMode.REPEAT repeats the colors
            // for any drawing beyond that range.
            gradient = new LinearGradient(0, 0, 0, h,
                    colors, null, Shader.TileMode.REPEAT);
            invalidate();
        }
    }
}
