/*
 * Image view that clips its image to a slanted four-sided shape and draws a frame bitmap over it,
 * in a left or right form chosen by the mode attribute. onMeasure sets a fixed 172dp by 190dp size
 * whatever the parent allows. It also builds the clip path and scales the matching frame artwork
 * to that size. onDraw clips to the path, draws the image with CENTER_CROP, then draws the frame
 * on top without the clip.
 */
package com.obnotro.app.room.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.room.util.R;
import app.util.BitmapUtils;
import app.util.ScreenUtils;

public class PkView extends AppCompatImageView {
    public static final String TAG = PkView.class.getSimpleName();
    private Paint paint;
    private Path path;
    /**
     * Read from the PkView_style mode attribute, default 0: 0 picks the left shape and
     * pk_view_left artwork, any other value the right shape and pk_view_right.
     */
    private int mode = 0;
    /**
     * Frame overlay, assigned only in onMeasure, so onDraw depends on a measure pass having run
     * first.
     */
    private Bitmap bitmap;
    private int size;
    private int height;

    public PkView(Context context) {
        this(context, null);
    }

    public PkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.PkView_style);
        mode = t.getInt(R.styleable.PkView_style_mode, 0);
        t.recycle();
        initPaint();
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Returns the bitmap inside a BitmapDrawable directly. Any other drawable is drawn into a new
     * size-by-size ARGB_8888 bitmap, so size must already be set by onMeasure.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        }
        return bitmap;
    }


    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The save/restore pair keeps the clip to the image; the frame drawn after restore is not
        // clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawBitmap(bitmap, 0 , 0, paint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        size = ScreenUtils.dp2px(172);
        height = ScreenUtils.dp2px(190);
        if (mode == 0) {
            // Left shape: starts 100 raw pixels along the top, runs to the top-right corner,
            // slants down to 38dp short of the right side at height size, then along the bottom
            // and up the left edge. The path is size tall, so the lower 18dp of the 190dp view
            // fall outside the clip.
            path.moveTo(100, 0);
            path.lineTo(size, 0);
            path.lineTo(size - ScreenUtils.dp2px(38), size);
            path.lineTo(0, size);
            path.lineTo(0, 0);
            path.lineTo(100, 0);
            Bitmap bitmapTemp = BitmapFactory.decodeResource(getResources(), R.drawable.pk_view_left);
            bitmap = BitmapUtils.scaleBitmapTo(bitmapTemp, size, height);
        } else {
            // Right shape: top edge from 40dp to the right side, straight down the right side,
            // back along the bottom to 4dp, then up the slanted left edge.
            path.moveTo(ScreenUtils.dp2px(40), 0);
            path.lineTo(size, 0);
            path.lineTo(size, size);
            path.lineTo(ScreenUtils.dp2px(4), size);
            path.lineTo(ScreenUtils.dp2px(40), 0);
            Bitmap bitmapTemp =BitmapFactory.decodeResource(getResources(), R.drawable.pk_view_right);
            bitmap = BitmapUtils.scaleBitmapTo(bitmapTemp, size, height);
        }
        setMeasuredDimension(size, height);
    }
}
