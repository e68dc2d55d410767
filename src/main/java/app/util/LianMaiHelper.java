package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import app.common.SpUtils;

/**
 * Window setup of the link (call) screen, the stored link request and state, and the app's version code.
 */
public class LianMaiHelper {

    private static final String KEY_LIANMAI_REQUEST = "lianmai_request";
    private static final String KEY_LIANMAI_STATE = "lianmai_state";

    /** Lays the call out over the whole screen, behind the status and navigation bars. */
    public static void setupWindowStyle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setupStatusBar(Activity activity) {
        StatusBarUtils.setTransparentStatusBar(activity);
    }

    public static void clearLianMaiRequest(Context context) {
        SpUtils.remove(context, KEY_LIANMAI_REQUEST);
    }

    public static void clearLianMaiState(Context context) {
        SpUtils.remove(context, KEY_LIANMAI_STATE);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
