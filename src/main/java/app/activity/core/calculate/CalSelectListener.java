package app.activity.core.calculate;

import com.app.activitylib.bean.CalTimeBean;

/**
 * Told the counter time picked in CalculateTimePop.
 */
public interface CalSelectListener {
    void onSelect(CalTimeBean bean);
}
