/*
 * Glide bitmap transformation that crops the source to the output's aspect ratio around its centre
 * and paints the result with four separately sized rounded corners. The constructor stores the
 * radii and fetches Glide's bitmap pool. transform computes the largest centred crop with the
 * requested aspect, scales the radii from output units to crop pixels, and draws through a clamped
 * BitmapShader onto a pooled or new ARGB_8888 bitmap. The result is returned wrapped so that it
 * can go back to the same pool.
 */
package app.ui;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 图片圆角裁剪
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {

    /**
     * The same pool supplies the target bitmap and receives it back through the returned
     * BitmapResource.
     */
    private BitmapPool bitmapPool;

    private boolean hasLeftTop;
    private boolean hasLeftBottom;
    private boolean hasRightTop;
    private boolean hasRightBottom;

    private float leftTopRadius;
    private float leftBottomRadius;
    private float rightTopRadius;
    private float rightBottomRadius;

    /**
     * Radii are given in output units, the same units as outWidth and outHeight, and transform
     * converts them to crop pixels. A radius of 0 leaves that corner square.
     */
    public RoundedCornersTransform(Context context, float leftTopRadius, float leftBottomRadius,
                                   float rightTopRadius, float rightBottomRadius) {
        this.bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();

        this.leftTopRadius = leftTopRadius;
        if (leftTopRadius != 0) hasLeftTop = true;

        this.leftBottomRadius = leftBottomRadius;
        if (leftBottomRadius != 0) hasLeftBottom = true;

        this.rightTopRadius = rightTopRadius;
        if (rightTopRadius != 0) hasRightTop = true;

        this.rightBottomRadius = rightBottomRadius;
        if (rightBottomRadius != 0) hasRightBottom = true;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // 原图
        Bitmap source = resource.get();

        int targetWidth;
        int targetHeight;

        // Landscape output keeps the full source width and derives the height from the aspect
        // ratio. Example: output 200x100 from a 400x400 source gives a ratio of 0.5 and a 400x200
        // crop. If that height exceeds the source, the height is used in full instead: a 400x100
        // source gives height 100, ratio 2 and width 200.
        if (outWidth > outHeight) {
            float ratio = (float) outHeight / (float) outWidth;
            targetWidth = source.getWidth();
            targetHeight = (int) (source.getWidth() * ratio);
            if (targetHeight > source.getHeight()) {
                targetHeight = source.getHeight();
                ratio = (float) outWidth / (float) outHeight;
                targetWidth = (int) (source.getHeight() * ratio);
            }
        } else if (outWidth < outHeight) {
            float ratio = (float) outWidth / (float) outHeight;
            targetHeight = source.getHeight();
            targetWidth = (int) (source.getHeight() * ratio);
            if (targetWidth > source.getWidth()) {
                targetWidth = source.getWidth();
                ratio = (float) outHeight / (float) outWidth;
                targetHeight = (int) (source.getWidth() * ratio);
            }
        } else {
            // Equal sides take the shorter source side for both.
            targetWidth = targetHeight = Math.min(source.getWidth(), source.getHeight());
        }

        // 获取圆角半径
        float scale = targetHeight / (float) outHeight;
        // scale is crop pixels per output unit. Because the crop keeps the output's aspect, the
        // height ratio stands for both axes, apart from int rounding. Example: output 200x100 with
        // a 400x200 crop gives scale 2, so a radius of 10 becomes 20 px.
        float leftTop = leftTopRadius * scale;
        float leftBottom = leftBottomRadius * scale;
        float rightTop = rightTopRadius * scale;
        float rightBottom = rightBottomRadius * scale;

        // Falls back to a fresh bitmap when the pool yields nothing.
        Bitmap target = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Offsets that centre the crop in the source. Example: a 400x400 source with a 400x200
        // crop gives x 0 and y 100. Translating the shader by -100 puts source row 100 at target
        // row 0. The crop lies inside the source, so the CLAMP edges are not reached.
        int x = (source.getWidth() - targetWidth) / 2;
        int y = (source.getHeight() - targetHeight) / 2;
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // addRoundRect takes x/y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. This differs from the constructor's argument order, so
        // swapping entries here would move radii to other corners.
        float[] outerR = new float[]{leftTop, leftTop,
                rightTop, rightTop,
                rightBottom, rightBottom,
                leftBottom, leftBottom};

        Path path = new Path();
        path.addRoundRect(rectF, outerR, Path.Direction.CW);
        canvas.drawPath(path, paint);


        return BitmapResource.obtain(target, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
