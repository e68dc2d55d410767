/*
 * Receives the choices made in the gift choice popup that AppActivityManager opens. A picked name
 * goes to the wheel listener, and a confirmation builds and stores a game request and asks the
 * helper to create the game. RefreshCallback shows the wheel again once creation completes.
 */
package com.app.activitylib;

import android.content.Context;

import app.activity.lucky.LuckyTaskUtils;
import app.activity.popup.GiftChoosePopup;

import com.app.activitylib.luckybox.bean.GiftChooseBean;

public class GiftListener implements GiftChoosePopup.GiftPopListener {
    public final AppActivityManager owner;
    public final Context context;

    public GiftListener(final AppActivityManager owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onGiftMessage(String gameName) {
        if (AppActivityManager.luckyViewHelperOf(owner) != null && AppActivityManager.luckyViewHelperOf(owner).getLuckyWheelListener() != null) {
            AppActivityManager.luckyViewHelperOf(owner).getLuckyWheelListener().onNameSelected(gameName);
        }
    }

    @Override
    public void onGiftConfirmed(boolean notifyRoom, GiftChooseBean choiceInfo) {
        if (AppActivityManager.luckyViewHelperOf(owner) != null) {
            // The request uses the code 3001 unchanged, with 1 when the room is notified and 0
            // otherwise.
            AppActivityManager.setUpdateGameAoOf(owner, LuckyTaskUtils.createGameAo(3001,
                    notifyRoom ? 1 : 0, choiceInfo));
            AppActivityManager.luckyViewHelperOf(owner).createGame(AppActivityManager.updateGameAoOf(owner), new RefreshCallback(this));
        }
    }
}
