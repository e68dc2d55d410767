/*
 * Computes screen coordinates for a popup next to an anchor view, right-aligned with a margin,
 * placed below the anchor when it fits and above it otherwise.
 */
package app.gift.dialog;

import android.view.View;

import app.util.ScreenUtils;

import app.base.AppContext;

import org.jetbrains.annotations.NotNull;

public final class PopupLocationKt {
    @NotNull
    public static final int[] computePopupPosition(@NotNull View anchorView, @NotNull View contentView, int marginW) {
        int[] computedPosition = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorViewHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(AppContext.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(AppContext.getContext());
        // A zero measure spec is UNSPECIFIED, so the popup reports its natural size before being
        // shown.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // Example: screen height 1920, anchor top 1700 and anchor height 100 leave 120 below; a
        // 300-tall popup does not fit, so y becomes 1700 - 300 = 1400.
        if (screenHeight - anchorLocation[1] - anchorViewHeight < popupHeight) {
            // 放在view的上方
            computedPosition[0] = screenWidth - popupWidth - ScreenUtils.dp2px(marginW);
            computedPosition[1] = anchorLocation[1] - popupHeight;
        } else {
            // 放在view的下方
            computedPosition[0] = screenWidth - popupWidth - ScreenUtils.dp2px(marginW);
            computedPosition[1] = anchorLocation[1] + anchorViewHeight;
        }
        return computedPosition;
    }
}
