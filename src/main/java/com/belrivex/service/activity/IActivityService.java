/*
 * Declares a serializable service contract for activity-related UI: showing dialogs and a box for
 * a user, adding and removing a view, refreshing a game channel, and reacting to an Activity's
 * start and stop.
 */
package com.belrivex.service.activity;

import android.app.Activity;
import android.content.Context;

import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("com.app.activitylib._apis.ActivityServiceIml")
public interface IActivityService extends Serializable{
    void showGemBox(Activity context, String userid);
    void showGameBotDialog(Context context);
    void addView(int width);

    void refreshGameChannel();

    void removeView();

    void onActivityStart(Activity activity);
    void onActivityStop(Activity activity);
    void initGameInfo();
}
