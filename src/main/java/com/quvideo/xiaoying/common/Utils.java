/*
 * A null-safe test for empty text, and conversion from dp to pixels using the display density.
 */
package com.quvideo.xiaoying.common;

import android.content.Context;

/**
 * Small string and unit helpers.
 */
public class Utils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static float dpToPixel(Context context, float dp) {
        // For example, 16 dp at density 2.0 gives 32 pixels; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
