/*
 * Completion hook for the game creation started by GiftListener; it shows the wheel again, but
 * only in an Activity context.
 */
package com.app.activitylib;

import app.ui.callback.CompleteListener;

public class RefreshCallback implements CompleteListener {
    public final GiftListener giftListener;

    public RefreshCallback(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    @Override
    public void onComplete() {
        giftListener.owner.showLuckyWheelIfActivity(giftListener.context);
    }
}
