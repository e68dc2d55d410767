/*
 * Adds a full-screen BatterGiftLayout for the given gift on top of the activity's content view,
 * and removes it when the layout reports completion through its listener. Each call adds a
 * separate layout, so calls that overlap stack their layouts.
 */
package app.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.widget.BatterGiftLayout;

/**
 * Lays the combo-send button for a gift over the activity until its animation completes.
 */
public class GiftOverlay {

    public static void show(Activity activity, GiftAo giftAo) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final BatterGiftLayout layout = new BatterGiftLayout(activity, giftAo);
        layout.setGiftSendStateListener(new BatterGiftLayout.GiftSendStateListener() {
            @Override
            public void complete() {
                content.removeView(layout);
            }
        });
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
