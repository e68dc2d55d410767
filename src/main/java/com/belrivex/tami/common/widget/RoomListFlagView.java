/*
 * Draws a fixed 41dp square flag: a bitmap decoded from a resource, with a text string laid along
 * one diagonal. onMeasure sets the size and rebuilds the diagonal path and its PathMeasure, and
 * onDraw uses the measured path length to center the text on it. setBitmapDrawable supplies both
 * the bitmap and the text, then requests a redraw. Until it is called the bitmap is null and
 * onDraw draws nothing of its own.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;

import com.belrivex.tami.common.util.Logger;

public class RoomListFlagView extends View {
    public final static String TAG = RoomListFlagView.class.getSimpleName();
    private Bitmap bitmap;
    /**
     * Square from (0,0) to (r,r). onDraw uses it as both source and destination, so the bitmap is
     * not scaled.
     */
    private Rect bounds;
    private String text;
    private Paint paint;
    private Path path;
    /**
     * Holds the length of the diagonal path. onDraw uses it to center the text, so onMeasure must
     * run before the first draw.
     */
    private PathMeasure pathMeasure;
    private TextPaint textPaint;

    public RoomListFlagView(Context context) {
        this(context, null);
    }


    public RoomListFlagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomListFlagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        bounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
        pathMeasure = new PathMeasure();
        textPaint = new TextPaint();
        textPaint.setTextSize(ScreenUtils.sp2px(context, 10));
        textPaint.setColor(Color.WHITE);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Copies the bitmap's top-left r-by-r pixel region onto the same region of the view.
        canvas.drawBitmap(bitmap, bounds, bounds, paint);
        float hOffset = 0;
        float vOffset = 0;
        // The diagonal of an r-pixel square is r times the square root of 2. For r = 100 the
        // length is about 141.4; a 60 px text leaves 81.4, so hOffset is 40.7 and the text is
        // centered. Text longer than the path keeps hOffset at 0 and starts at the path's start.
        float textLength = pathMeasure.getLength();
        textLength = textLength - textPaint.measureText(text);
        if (textLength > 0) {
            hOffset = textLength / 2;
        }
        // Ascent is negative and descent positive. Ascent -10 with descent 3 gives -7, which moves
        // the baseline 7 px to the upper side of the path.
        vOffset = textPaint.ascent() + textPaint.descent();
        canvas.drawTextOnPath(text, path, hOffset, vOffset, textPaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so the view is always a 41dp square.
        float r = ScreenUtils.dp2px(41);
        bounds.set(0, 0, (int) r, (int) r);
        path.reset();
        //X:逆时针旋转45度   RTL：顺时针旋转45度
        if (RtlLayoutUtils.isRtlLayout(getContext())) {
            path.moveTo(0, 0);
            path.lineTo(r, r);
        } else {
            path.moveTo(0, r);
            path.lineTo(r, 0);
        }
        // PathMeasure reads the path when setPath is called, so the path must be complete first.
        // Passing false keeps the single open segment as its length.
        pathMeasure.setPath(path, false);
        setMeasuredDimension((int) r, (int) r);
    }

    public void setBitmapDrawable(int drawableId, String text) {
        // Decodes on the calling thread. Only invalidate follows, not requestLayout, because the
        // size never depends on the bitmap.
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawableId);
        this.text = text;
        invalidate();
        Logger.D(TAG, "setBitmapDrawable: text = " + text);
    }
}
