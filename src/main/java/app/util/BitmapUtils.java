/*
 * Bitmap helpers for exact scaling, a power-of-two decode sample size, a circular crop, and a
 * decode, shrink and JPEG-write pipeline. compressImageWithDefaultQuality chains the others: it
 * reads the bounds, picks inSampleSize with calculateInSampleSize, decodes, then caps the longer
 * side at 1080 with scaleBitmapTo before writing the file.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling, cropping and compression.
 */
public class BitmapUtils {

    private static final int MAX_SIZE = 1080;
    private static final int DEFAULT_QUALITY = 80;

    public static Bitmap scaleBitmapTo(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest power of two that keeps the decoded image at least reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Example: a 4000x3000 image with 1080x1080 requested. At 2000x1500 both sides still pass,
        // at 1000x750 they fail, so 2 is returned. If a bounds decode failed and outWidth is -1,
        // the loop never runs and 1 is returned.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first, and SRC_IN then keeps bitmap pixels only where the circle is
        // opaque. The bitmap is centred, so a 200x100 input is drawn at x -50 and its middle
        // 100x100 square is kept.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    /**
     * Decodes the image at srcPath at most MAX_SIZE wide and high, writes it as a JPEG to
     * destPath and returns destPath; returns srcPath if that fails.
     */
    public static String compressImageWithDefaultQuality(Activity activity, String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so a large photo is measured before it is decoded at reduced size.
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = calculateInSampleSize(options, MAX_SIZE, MAX_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        if (bitmap.getWidth() > MAX_SIZE || bitmap.getHeight() > MAX_SIZE) {
            // Continuing the 2000x1500 case: scale is min(0.54, 0.72) = 0.54, which gives
            // 1080x810. Math.max(1, ...) stops a very thin image from rounding a side down to 0.
            float scale = Math.min((float) MAX_SIZE / bitmap.getWidth(), (float) MAX_SIZE / bitmap.getHeight());
            bitmap = scaleBitmapTo(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)));
        }
        // try-with-resources closes the stream on both paths. If destPath cannot be opened or
        // written, srcPath is returned, so the caller still gets a usable file.
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, out);
            return destPath;
        } catch (IOException e) {
            return srcPath;
        }
    }
}
