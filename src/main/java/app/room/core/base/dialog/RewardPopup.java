package app.room.core.base.dialog;

import android.widget.PopupWindow;

/**
 * Popup window that shows a reward.
 */
public class RewardPopup extends PopupWindow {
}
