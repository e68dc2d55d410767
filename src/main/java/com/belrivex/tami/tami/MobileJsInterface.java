/*
 * Bridges JavaScript in a WebView to native actions. Page script can call each
 * @JavascriptInterface method, and those calls arrive on a WebView background thread. For that
 * reason most handlers hop to the UI thread through ThreadUtils.runOnUiThread before touching
 * activities, dialogs or services. Handlers start screens, post EventBus events for other
 * components, or call room and chat services looked up through ServiceLocator. Handlers that take
 * JSON parse it with org.json, and return quietly or print the stack trace when a payload is
 * empty, incomplete or malformed.
 */
package com.belrivex.tami.tami;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.OpenGiftPopEvent;
import com.belrivex.tami.common.util.Logger;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api2.RoomService2;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileJsInterface {
    /**
     * Several handlers cast this WebView's context to Activity, so it must be created with an
     * Activity context.
     */
    private WebView webView;
    /**
     * Activity from the constructor, used by goPersonalActivity and openRoomGift; other handlers
     * read the activity from webView instead.
     */
    private Activity activity;

    public MobileJsInterface(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) webView.getContext();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void notifyPayment(String orderId, String currency, double goodAmount) {
    }

    @JavascriptInterface
    public void dockPayUrl(String url) {
        Logger.D("jordan", "dockPayUrl: " + url);
    }

    @JavascriptInterface
    public void dokyPayFinish(String productid, String status, final String orderType, String payFrom, String anchorUserId, String anchorNickName) {
        Logger.D("jordan", "dokyPayFinish:" + "status: " + status + "==productid:" + productid +
                "==orderType:" + orderType + "==payFrom:" + payFrom + "==anchorid:" + anchorUserId + "==name" + anchorNickName);
    }

    @JavascriptInterface
    public void goPersonalActivity(String userId, String source) throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // userId and source come straight from page script, while the false flag and the
                // "H5" tag are the same for every call.
                ActivityMgr.startPersonal(activity, userId, false, source, "H5");
            }
        });
    }

    @JavascriptInterface
    public void goPurchaseActivity() throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) webView.getContext();
                ActivityMgr.startPurchase(activity, "11", 0);
            }
        });
    }

    @JavascriptInterface
    public void gofriendsList() throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The friend list is not opened here; a subscriber on the default EventBus
                // listening for goFriendList does that.
                EventBusBaseData busBaseData = new EventBusBaseData();
                busBaseData.KEY = EventBusBaseData.goFriendList;
                EventBus.getDefault().post(busBaseData);
            }
        });
    }

    @JavascriptInterface
    public void handleSendMessage(final String json) throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Traces the raw payload and caller before validation, so empty calls are logged
                // too.
                StackTraceLogger.traceCallerMethod(json);
                Activity activity = (Activity) webView.getContext();
                if (TextUtils.isEmpty(json))
                    return;
                try {
                    JSONObject res = new JSONObject(json);
                    // getString throws when a key is missing, so a partial payload opens no chat.
                    // For example, {"uid":"42","nickname":"A"} stops at headImg.
                    String uid = res.getString("uid");
                    String nickname = res.getString("nickname");
                    String headImg = res.getString("headImg");
                    // Registers the peer's name and avatar with the chat service before the
                    // conversation is started.
                    ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(uid, nickname, headImg);
                    ServiceLocator.getService(IRongIMService.class).startConversation(activity, uid, nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void handleToMineRoom() throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(RoomService.class).createOrEnterRoom();
            }
        });
    }

    @JavascriptInterface
    public void handleJumpRoom(final String json) throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StackTraceLogger.traceCallerMethod(json);
                Activity activity = (Activity) webView.getContext();
                if (TextUtils.isEmpty(json))
                    return;
                try {
                    JSONObject res = new JSONObject(json);
                    // has() checks both keys first, so a payload missing either one returns before
                    // getString could throw.
                    final boolean hasRoomId = res.has("roomId");
                    final boolean hasNeedPassword = res.has("isNeedPassword");
                    if (!hasRoomId || !hasNeedPassword)
                        return;
                    // Only the exact string "1" means a password is needed. "1" gives true, while
                    // "0" or "yes" gives false.
                    final boolean isNeedPassword = TextUtils.equals("1", res.getString("isNeedPassword"));
                    ServiceLocator.getService(RoomService.class).enterRoom(activity, res.getString("roomId"), 1, isNeedPassword);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void handleRechargeDetail() throws IllegalArgumentException, IllegalStateException {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // VIP users are shown the diamond dialog; others go through getVipDialog, whose
                // return value is not used here.
                if (UserInfoUtils2.isVip()) {
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(webView.getContext(), null).show();
                } else {
                    ServiceLocator.getService(TamiService.class).getVipDialog((Activity) webView.getContext());
                }
            }
        });
    }

    @JavascriptInterface
    public void openRoomGift(String product) {
        // Unlike the other handlers, the checks and JSON parsing here run on the bridge thread
        // itself.
        if (TextUtils.isEmpty(product))
            return;
        RoomData roomData = RoomManager.getInstance().getRoomData();
        // When a room with a non-empty id is already held, that same room is re-entered, and any
        // roomId in product is ignored.
        if (roomData != null && roomData.getRoomBean() != null && !TextUtils.isEmpty(roomData.getRoomBean().roomId)) {
            //已经在房间
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RoomManager.getInstance().enterRoomByBean(activity, roomData.getRoomBean());
                    // A sticky post still reaches a gift-panel subscriber that registers later,
                    // once the room screen is up. The value 1 marks this path, and 2 marks the
                    // fetched-room path below.
                    EventBus.getDefault().postSticky(new OpenGiftPopEvent(1));
                }
            });
            return;
        }
        try {
            JSONObject res = new JSONObject(product);
            // optString gives an empty string for a missing roomId, so such a payload ends the
            // call without a request.
            final String roomId = res.optString("roomId");
            if (TextUtils.isEmpty(roomId))
                return;
            RoomAo ao = new RoomAo();
            ao.roomId = roomId;
            RoomService2.getInstance().getRoomInfo(ao, new RetrofitCallback<RoomBean>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    // On failure the server's message is shown as a toast, and no room is entered.
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(RoomBean roomBean) {
                    //进房间就要根据参数开送礼弹窗
                    if (roomBean != null) {
                        // Enters with the fetched bean's fields: needPassword equal to 1 becomes
                        // true, and any other value becomes false.
                        RoomManager.getInstance().enterRoomInternal(activity, "", roomBean.roomId, roomBean.streamType, roomBean.needPassword == 1, null);
                        EventBus.getDefault().postSticky(new OpenGiftPopEvent(2));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
