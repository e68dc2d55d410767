package app.vendor.debug.kit.helper;

import android.app.Activity;

import com.didichuxing.doraemonkit.DoKit;

import app.user.AppConfig;

/**
 * The DoKit debug panel, on QA builds only.
 */
public class DebugHelper {

    public static boolean isEnabled() {
        return AppConfig.isQaBuild();
    }

    public static void attach(Activity activity) {
        DoKit.show();
    }
}
