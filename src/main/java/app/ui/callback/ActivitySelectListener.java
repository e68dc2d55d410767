/*
 * Callback that hands one chosen ActivityBean to its implementer.
 */
package app.ui.callback;

import com.app.activitylib.luckybox.bean.ActivityBean;

public interface ActivitySelectListener {
    void onActivitySelected(ActivityBean activityBean);
}
