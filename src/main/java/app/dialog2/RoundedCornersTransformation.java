/*
 * A Glide transformation that center-crops an image and then redraws it with rounded corners.
 * transform lets CenterCrop produce the sized bitmap, and roundBitmap paints it through a shader
 * into a same-size ARGB_8888 bitmap. Only the rounded rectangle is drawn, so the corners are left
 * unpainted. loadRounded wraps this in a Glide request that loads a URL into an ImageView.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends CenterCrop {
    /**
     * Corner radius in pixels, held by each instance.
     */
    private float radius = 0f;

    /**
     * Uses a default corner radius of 4 dp.
     */
    public RoundedCornersTransformation() {
        this(4);
    }

    public static void loadRounded(Context context,String url,final ImageView imageView,int dp) {

        Glide.with(context).load(url).centerCrop().transform(new RoundedCornersTransformation(dp)).into(imageView);

    }

    /**
     * @param dp Corner radius value
     */
    public RoundedCornersTransformation(int dp) {
        super();
        // Converts with the system display density, so 4 dp at density 2.0 gives an 8 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null result from CenterCrop passes through as null.
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }

        // Reuses a pooled bitmap of matching size when Glide has one; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bmp, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle matches the bitmap bounds exactly, so the shader maps the cropped image
        // 1:1, and only the area outside the rounded corners stays unpainted.
        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }




    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {}
}
