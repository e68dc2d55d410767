/*
 * Bridges calls from script in a WebView page into native app actions. Methods marked
 * @JavascriptInterface are the page's entry points: handleLudoData hands a JSON envelope of the
 * form {cmd, data} to handleCommand on the UI thread, and handleCommand dispatches on the numeric
 * cmd. The other entry points open login, purchase, web or room screens, or release the game views
 * held by the IGameManager singleton. The url and title given to the constructor are read only by
 * openActivityDetail; with the no-argument constructor both stay null.
 */
package com.app.activitylib.game.view;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.app.activitylib.game.IGameManager;
import com.app.activitylib.game.RoomGameAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.api.GameRequests;
import app.activity.ActivityTracker;
import app.user.UserInfoUtils2;
import app.util.ThreadUtils;
import app.service.ServiceLocator;
import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWebInterface {
    public static final String JS_INTERFACE_NAME = "mobilejs";
    public static final String TAG                 = "GameWebInterface";
    private String url;
    private String title;

    public GameWebInterface() {
    }

    public GameWebInterface(String url, String title) {
        this.url = url;
        this.title = title;
    }

    private void handleCommand(final String params) {
        String text = "switchMainThread: params = " + params;
        try {
            JSONObject jsonObject = new JSONObject(params);
            int cmd = jsonObject.optInt("cmd");
            String string = jsonObject.optString("data");
            // "data" may arrive as a JSON string or as a nested object; optString returns the
            // object's JSON text, so both forms parse here. A missing or empty value becomes an
            // empty object. Text that is not JSON throws, and the catch below drops the whole
            // command.
            final JSONObject data = TextUtils.isEmpty(string) ? new JSONObject() : new JSONObject(string);
            switch (cmd) {
                case 50004:
                    ServiceLocator.getService(TamiService.class).startPurchaseActivity(null, UserInfoUtils2.getUserIdString(), 16);
                    break;
                case 50001:
                    IGameManager.Companion.getInstance().refreshVisibility();
                    break;
                case 50003:
                    IGameManager.Companion.getInstance().releaseGameViews();
                    break;
                case 10005:
                    // getInt throws JSONException when "uid" is absent or not numeric; the catch
                    // at the end of the method absorbs it. For example, data {"uid":123} queries
                    // vsId "123".
                    final int vsid = data.getInt("uid");
                    if (vsid == 0) {
                        return;
                    }
                    final RoomGameEvent event = new RoomGameEvent();
                    event.setType(1);
                    final RoomGameAo ao = new RoomGameAo();
                    ao.setVsId(String.valueOf(vsid));
                    // Runs asynchronously. A non-null user fills the event, which is then posted
                    // on the default EventBus. A null user posts nothing. On error the server
                    // message is shown as a short toast.
                    GameRequests.queryUserVsid(ao, new RetrofitCallback<UserInfoBean>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            ToastUtils.show(AppContext.getContext(), msg, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            if (userInfoBean != null) {
                                event.setUserId(userInfoBean.userId);
                                event.setAvatarUrl(userInfoBean.headImg);
                                event.setUserName(userInfoBean.nickname);
                                EventBus.getDefault().post(event);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates straight to the private handleCommand, so the Runnable in handleLudoData can reach
     * it by way of a static call.
     */
    public static void forwardCommand(GameWebInterface gameWebInterface, String params){
        gameWebInterface.handleCommand(params);
    }

    @JavascriptInterface
    public void handleLudoData(final String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // WebView calls bridge methods on a background thread, so the command is posted to the UI
        // thread before it can touch views or start screens.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                forwardCommand(GameWebInterface.this, params);
            }
        });
    }

    @JavascriptInterface
    public void handleLoginOut() {
        // Login starts only when a tracked activity exists and is neither finishing nor destroyed;
        // otherwise the call is a no-op.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                ServiceLocator.getService(TamiService.class).startLogin(activity);
            }
        }
    }

    @JavascriptInterface
    public void handleExitGame() {
        IGameManager.Companion.getInstance().releaseGameViews();
    }

    @JavascriptInterface
    public void exitPage() {
        IGameManager.Companion.getInstance().releaseGameViews();
    }

    @JavascriptInterface
    public void handlePaidPage() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(TamiService.class).startPurchaseActivity(null, UserInfoUtils2.getUserIdString(), 16);
            }
        });
    }

    @JavascriptInterface
    public void openActivityDetail() {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                return;
            }
            // Opens the url and title that were fixed when this bridge was constructed, not values
            // sent by the page.
            ServiceLocator.getService(TamiService.class).startWebView(currentActivity, url, title);
        }
    }

    @JavascriptInterface
    public void handlerJumpH5(final String params){
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            JSONObject jsonObject = new JSONObject(params);
            // optString yields an empty string for a missing key. Any parse failure is caught
            // below, so bad input opens nothing.
            String jumpH5 = jsonObject.optString("jumpH5");
            String title = jsonObject.optString("title");

            ServiceLocator.getService(TamiService.class).startNormalWebview(currentActivity,jumpH5,title);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void handleJumpRoom(final String params) {
        String text = "handleJumpRoom: params = " + params;
        if (TextUtils.isEmpty(params)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The room is entered only when a non-empty roomId is present. The extra arguments are
            // passed through unchanged.
            String roomId = jsonObject.optString("roomId");
            if (TextUtils.isEmpty(roomId)) {
                return;
            }
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            ServiceLocator.getService(RoomService.class).enterRoom(currentActivity, roomId, 1, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
