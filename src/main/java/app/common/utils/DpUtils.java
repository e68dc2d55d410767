package app.common.utils;

import android.content.Context;

/**
 * dp to pixel conversion, as DensityUtils does it.
 */
public class DpUtils {

    public static int toPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
