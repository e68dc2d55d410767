package app.common.utils;

import android.content.Context;

/**
 * Screen width and dp conversion, as DensityUtils does them.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
