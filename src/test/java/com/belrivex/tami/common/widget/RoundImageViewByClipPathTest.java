/*
 * Checks that the rounded clip-path image view recomputes its clip after a size change: the view
 * is drawn 100 px square, then 200 px square, and the second drawing must be red at a pixel
 * outside the first size.
 */
package com.belrivex.tami.common.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundImageViewByClipPathTest {

    @Test
    public void aResizedViewIsClippedToItsNewSize() {
        RoundImageViewByClipPath view = new RoundImageViewByClipPath(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        draw(view, 100);
        Bitmap drawn = draw(view, 200);
        // the middle of the larger view, outside the first size
        assertEquals(Color.RED, drawn.getPixel(150, 150));
    }

    /**
     * Measures the view at exactly size by size, lays it out at that size and draws it onto a new
     * ARGB bitmap of the same size; native graphics mode makes the pixels really rendered.
     */
    private static Bitmap draw(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
