package app.platform.common.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Set up once for every activity when it is created: the app runs in portrait only.
 */
public class ActivityHelper {

    public static void setupActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
