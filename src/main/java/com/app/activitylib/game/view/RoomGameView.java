package com.app.activitylib.game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.app.activitylib.game.GameParamsBean;

import app.activity.game.params.GameParamsKt;
import app.util.ScreenUtils;

/**
 * The H5 game of a room, docked at the bottom of the screen in the size the game asks for
 * (width and height in dp, full width when 0). The page talks to the app through
 * GameWebInterface under the name "mobilejs".
 */
public class RoomGameView extends FrameLayout {
    private final GameParamsBean gameParamsBean;
    private final WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RoomGameView(Context context, GameParamsBean gameParamsBean) {
        super(context);
        this.gameParamsBean = gameParamsBean;
        int width = gameParamsBean.getWidth() > 0 ? ScreenUtils.dp2px(gameParamsBean.getWidth()) : LayoutParams.MATCH_PARENT;
        int height = gameParamsBean.getHeight() > 0 ? ScreenUtils.dp2px(gameParamsBean.getHeight()) : LayoutParams.MATCH_PARENT;
        setLayoutParams(new LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new GameWebInterface(gameParamsBean.getGameUrl(), null), GameWebInterface.JS_INTERFACE_NAME);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(GameParamsKt.appendCommonParams(gameParamsBean.getGameUrl()).toString());
    }

    public GameParamsBean getGameParamsBean() {
        return gameParamsBean;
    }

    /**
     * Tells the page the room changed.
     */
    public void setRoomId(String roomId) {
        webView.evaluateJavascript("window.setRoomId && window.setRoomId('" + roomId + "')", null);
    }

    /**
     * Ends the page, its scripts and its bridge once the game is closed.
     */
    public void release() {
        webView.destroy();
    }
}
