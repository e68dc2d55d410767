package app.activity.call;

import android.app.Activity;
import android.text.TextUtils;

import app.chat.dialog.VipCheckHelper;
import app.user.RuntimeState;
import app.ui.callbacks.ClickCallback;
import app.user.UserInfoUtils2;

/**
 * The step before a paid one-to-one call: who may call at the price, and the purchase offer for
 * those who may not.
 */
public class CallFlowManager {
    public static final CallFlowManager manager = new CallFlowManager();

    /**
     * Anchors, and VIPs whose gold covers price, go on to the call (callback); anyone else gets the
     * VIP offer or, a VIP short of gold, the diamond dialog. The callee's picture and name are for
     * the call screen the callback opens.
     */
    public void startCall(String userId, String appId, Activity activity, int price, String headImg, String nickname, ClickCallback callback) {
        if (UserInfoUtils2.isAnchor() || (UserInfoUtils2.isVip() && UserInfoUtils2.getGold() >= price)) {
            callback.onClick();
        } else {
            VipCheckHelper.showPurchaseDialog(true, price, activity);
        }
    }

    /**
     * Whether this call can go on a free call card instead of being paid: the user holds at least
     * one link card (counted by the last match-card query).
     */
    public boolean isFreeCardAvailable(String from, double price, String vsId) {
        return RuntimeState.volumeLevel > 0;
    }

    /** A link call needs the anchor's video-chat id (vsId). */
    public boolean isLinkAllowed(String vsId) {
        return !TextUtils.isEmpty(vsId);
    }

    /** A free card taken in a voice room ("Room", "RoomCard") is for a voice call. */
    public boolean isVoiceCall(String from) {
        return "Room".equals(from) || "RoomCard".equals(from);
    }

    /** A free card taken from the anchor lists ("Popular", "Status") is for a video call. */
    public boolean isVideoCall(String from) {
        return "Popular".equals(from) || "Status".equals(from);
    }
}
