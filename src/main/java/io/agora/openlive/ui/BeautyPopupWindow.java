/*
 * Builds an empty vertical panel as a focusable, full-width popup over a dark translucent
 * background.
 */
package io.agora.openlive.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The beauty panel of the call screen, a bottom sheet closed by a touch outside it.
 */
public class BeautyPopupWindow extends PopupWindow {

    public BeautyPopupWindow(Activity activity) {
        // The final true makes the popup focusable, so it takes touch and key input while shown.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout panel = (LinearLayout) getContentView();
        panel.setOrientation(LinearLayout.VERTICAL);
        // 160 dp in pixels, e.g. 480 px at density 3.0, so the empty panel still has height.
        panel.setMinimumHeight((int) (160 * activity.getResources().getDisplayMetrics().density));
        // Alpha 200 of 255 gives a mostly opaque black behind the panel.
        setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        setOutsideTouchable(true);
    }
}
