/*
 * Forwards most service calls to the shared game manager from
 * IGameManager.Companion.getInstance(): attach and detach on activity start and stop, list fetch,
 * room refresh, and showing or releasing game views. It holds no state of its own. The two popup
 * methods build their dialogs directly; the bot dialog also reads the manager's game info list
 * first.
 */
package com.app.activitylib._apis;

import android.app.Activity;
import android.content.Context;

import com.app.activitylib.game.IGameManager;
import com.app.activitylib.gembox.GemBoxPopView;
import com.belrivex.service.activity.IActivityService;

import app.activity.core.game.dialog.GameBotDialog;

import java.io.Serializable;

public class ActivityServiceIml implements IActivityService, Serializable {

    @Override
    public void onActivityStart(Activity act) {
        IGameManager.Companion.getInstance().attachToActivity(act);
    }

    @Override
    public void initGameInfo() {
        IGameManager.Companion.getInstance().fetchActivityList();
    }

    @Override
    public void onActivityStop(Activity act) {
        IGameManager.Companion.getInstance().detachFromActivity(act);
    }

    @Override
    public void refreshGameChannel() {
        IGameManager.Companion.getInstance().refreshRoomId();
    }

    @Override
    public void removeView() {
        IGameManager.Companion.getInstance().releaseGameViews();
    }

    @Override
    public void addView(int gameType) {
        IGameManager.Companion.getInstance().showGame(gameType);
    }

    @Override
    public void showGameBotDialog(Context activity) {
        // A null context returns silently and shows nothing.
        if (activity== null){
            return;
        }
        // The dialog is skipped while the manager's game info list is empty.
        if(IGameManager.Companion.getInstance().getGameInfoBeanList().size()>0){
            GameBotDialog dialog = new GameBotDialog(activity);
            dialog.show();
        }
    }

    @Override
    public void showGemBox(Activity activity, String roomId) {
        GemBoxPopView gemBoxPopView = new GemBoxPopView(activity, roomId);
        gemBoxPopView.show();

    }
}
