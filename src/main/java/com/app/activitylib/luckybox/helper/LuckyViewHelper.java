package com.app.activitylib.luckybox.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.app.activitylib.luckybox.weight.LuckyWheelViewGroup;
import com.app.activitylib.luckybox.weight.LuckyWinView;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.api.GameRequests;
import app.activity.core.R;
import app.activity.lucky.LuckyTaskUtils;
import app.room.floatview.FloatActionType;
import app.service.ServiceLocator;
import app.ui.callback.CompleteListener;
import app.ui.callback.ItemActionListener;
import app.util.ScreenUtils;
import app.util.UrlConfig;

/**
 * Runs the room's lucky wheel: keeps the current game info, shows the wheel over the room screen,
 * sends the create / join / start requests and applies the game state they return. The room
 * screen hears about it through the ItemActionListener.
 */
public class LuckyViewHelper implements LuckyWheelViewGroup.LuckyWheelListener {

    private Context context;
    private LuckyWheelViewGroup wheelView;
    private ItemActionListener luckyWheelListener;
    private UpdateGameInfoBean updateGameInfo;
    private boolean running;
    private boolean anim;

    public LuckyViewHelper(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context: the screen the room's Wheel chip brings the wheel back on.
     */
    public void attach(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Puts the wheel on the activity's decor view, tagged "lucky_wheel" as the room's PopLevelManager
     * looks for it, low enough to leave the room's header rows clear; a wheel shown on another
     * screen is moved here; the room's Wheel chip shows with it. Nothing is shown before game info
     * has arrived.
     */
    public void show(Context context) {
        if (!(context instanceof Activity) || updateGameInfo == null) {
            return;
        }
        this.context = context;
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        if (wheelView == null || wheelView.getContext() != context) {
            removeWheel();
            wheelView = new LuckyWheelViewGroup(context);
            wheelView.setLuckyEventListener(this);
            wheelView.setTag("lucky_wheel");
        }
        if (wheelView.getParent() != decor) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // above the room's 56dp chat bar
            params.bottomMargin = ScreenUtils.dp2px(context, 56);
            decor.addView(wheelView, params);
        }
        wheelView.setUpdateGameInfoBean(updateGameInfo);
        wheelView.setVisibility(View.VISIBLE);
        if (luckyWheelListener != null) {
            luckyWheelListener.onItemClick(wheelView, FloatActionType.SHOW_CONTENT);
        }
    }

    private void removeWheel() {
        if (wheelView != null && wheelView.getParent() != null) {
            ((ViewGroup) wheelView.getParent()).removeView(wheelView);
        }
    }

    /**
     * Drops the wheel view; the game info stays, so show builds it again.
     */
    public void release() {
        removeWheel();
        wheelView = null;
    }

    /**
     * The game is over: the wheel goes and the game info with it.
     */
    public void close() {
        if (wheelView != null && luckyWheelListener != null) {
            luckyWheelListener.onItemClick(wheelView, FloatActionType.REMOVE_CONTENT);
        }
        release();
        running = false;
        updateGameInfo = null;
    }

    public boolean isRunning() {
        return running;
    }

    public void startRunning() {
        running = true;
        if (wheelView != null) {
            wheelView.startSpin();
        }
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public UpdateGameInfoBean getUpdateGameInfo() {
        return updateGameInfo;
    }

    public void updateGameInfo(UpdateGameInfoBean bean) {
        updateGameInfo = bean;
        if (wheelView != null) {
            wheelView.setUpdateGameInfoBean(bean);
        }
    }

    /**
     * Hands the current game to the wheel's views: the message line, the start button and the
     * wheel's players.
     */
    public void refreshView() {
        if (wheelView != null) {
            wheelView.setMessageViewData(updateGameInfo);
            wheelView.reset();
        }
    }

    public ItemActionListener getLuckyWheelListener() {
        return luckyWheelListener;
    }

    public void setLuckyWheelListener(ItemActionListener luckyWheelListener) {
        this.luckyWheelListener = luckyWheelListener;
    }

    /**
     * Sends a create request (eventType 3001); the game the server answers with becomes the
     * current one before listener runs.
     */
    public void createGame(UpdateGameAo gameAo, CompleteListener listener) {
        sendGameAction(gameAo, listener);
    }

    private void sendGameAction(UpdateGameAo gameAo, final CompleteListener listener) {
        GameRequests.updateGameInfo(gameAo, new RetrofitCallback<UpdateGameInfoBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UpdateGameInfoBean bean) {
                LuckyTaskUtils.applyNewGameState(LuckyViewHelper.this, bean);
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public void onStart() {
        running = true;
    }

    @Override
    public void onSingleWinner(UpdateGameInfoBean.PlayerInfoBean playerInfo) {
        running = false;
    }

    /**
     * Lays the winner's card over the whole wheel (its "win" child); it goes with the wheel.
     */
    @Override
    public void onRewardShow(UpdateGameInfoBean.PlayerInfoBean playerInfo) {
        if (wheelView != null) {
            LuckyWinView winView = new LuckyWinView(context);
            winView.setTag("win");
            winView.setSize(wheelView.getWidth(), wheelView.getHeight());
            winView.setLuckyWin(playerInfo);
            wheelView.addView(winView);
        }
    }

    @Override
    public void onTextChange(String text) {
    }

    /**
     * The description icon (b true) opens the rules page. The scale icon folds the wheel into the
     * room's floating lucky entry, which turns while the wheel runs.
     */
    @Override
    public void onScaleToggle(boolean b) {
        if (b) {
            ServiceLocator.getService(TamiService.class).startWebView(context, UrlConfig.getLuckyBoxHelpUrl(), context.getString(R.string.str_rules));
            return;
        }
        if (wheelView != null) {
            wheelView.setVisibility(View.GONE);
        }
        if (luckyWheelListener != null) {
            luckyWheelListener.onItemClick(wheelView, FloatActionType.HIDE_CONTENT);
            if (running) {
                luckyWheelListener.onItemClick(wheelView, FloatActionType.START_ROTATE);
            }
        }
    }

    @Override
    public void requestAction(int eventCode, CompleteListener listener) {
        sendGameAction(LuckyTaskUtils.createSimpleGameAo(eventCode), listener);
    }
}
