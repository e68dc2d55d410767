/*
 * Shows a fixed-size 351dp by 75dp drop-down popup under an anchor view and returns the window so
 * the caller can dismiss it later. The horizontal offset depends on whether the layout direction
 * is right-to-left.
 */
package ui.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.util.RtlLayoutUtils;
import app.base.AppContext;
import app.ui2.R;
import app.util.ScreenUtils;

public class WorkQinmiPopup {

    public static PopupWindow show(View view) {

        View v = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.layout_anchorwork_qinmi, null);

        v.measure(0, 0);

        PopupWindow window = new PopupWindow(v, ScreenUtils.dp2px(AppContext.getContext(), 351),
                ScreenUtils.dp2px(AppContext.getContext(), 75), true);
        window.setBackgroundDrawable(new ColorDrawable());
        try {
            // RTL layouts show the popup with no horizontal shift.
            if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                window.showAsDropDown(view, 0, ScreenUtils.dp2px(AppContext.getContext(), 0));
            } else {
                // Negating −128dp gives +128dp, so in left-to-right layouts the popup starts 128dp
                // to the right of the anchor's left edge.
                window.showAsDropDown(view, - ScreenUtils.dp2px(AppContext.getContext(), -128), ScreenUtils.dp2px(AppContext.getContext(), 0));
            }

        } catch (Exception e) {}
        // The window is returned even if showing it threw, because the catch is empty.
        return window;
    }
}
