package app.activity.lib.priority;

import com.app.activitylib.priority.bean.ActivityPopBean;

/**
 * Told when the user taps an activity popup.
 */
public interface CommonListener {
    void onClick(ActivityPopBean bean);
}
