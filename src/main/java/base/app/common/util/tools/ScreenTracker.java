/*
 * Sends Screen_Enter or Screen_Start events to UserBehaviorTracker, each with one "page" entry
 * holding the activity's simple class name.
 */
package base.app.common.util.tools;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.analytics.events.UserBehaviorTracker;

/**
 * Reports a screen being entered and started to the behaviour tracker.
 */
public class ScreenTracker {

    public static void trackEnter(Activity activity) {
        track("Screen_Enter", activity);
    }

    public static void trackStart(Activity activity) {
        track("Screen_Start", activity);
    }

    private static void track(String eventName, Activity activity) {
        Map<String, String> map = new HashMap<>();
        // The simple name has no package, so same-named activities in different packages report
        // the same page.
        map.put("page", activity.getClass().getSimpleName());
        UserBehaviorTracker.getInstance().trackEventDefault(eventName, map);
    }
}
