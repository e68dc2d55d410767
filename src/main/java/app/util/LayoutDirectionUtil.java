package app.util;

import android.content.Context;
import android.view.View;

/**
 * Whether the current locale lays out right to left.
 */
public class LayoutDirectionUtil {

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
