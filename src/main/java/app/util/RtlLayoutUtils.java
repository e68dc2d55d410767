/*
 * Reports whether views should lay out right to left, which needs both app-level RTL support and a
 * default locale whose direction is RTL.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlLayoutUtils {
    public static boolean isRtlLayout(Context context) {
        // Layout direction and the RTL support flag exist only from API 17.
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        boolean isRtlLayoutSupport = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (!isRtlLayoutSupport) {
            return false;
        }
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
