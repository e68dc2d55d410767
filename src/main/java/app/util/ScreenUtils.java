/*
 * Converts between dp, sp and pixels, and reads screen size and system bar heights from display
 * metrics. The metrics come from the given context, else from the application context stored by
 * init, else from the system resources, so conversions work before init is called.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Unit conversion and screen metrics. The forms without a Context use the system resources.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = appContext;
        }
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform dimension by name; when it is missing the id is 0 and the height
        // returned is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A size from the 375-wide design, scaled to this screen's width. */
    public static int scaleSize(Context context, int designSize) {
        // Multiplying before dividing keeps integer precision: 100 on a 1080 px wide screen gives
        // 108000 / 375 = 288.
        return designSize * getScreenWidth(context) / 375;
    }
}
