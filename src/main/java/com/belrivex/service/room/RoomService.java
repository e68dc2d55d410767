/*
 * Declares the live-room contract: tracking current, last, next and listed room ids, entering,
 * creating and leaving rooms, fan, gift, invite and block dialogs, and state queries such as PK,
 * link and seat status. Entry goes through three enterRoom overloads, and several callbacks are
 * typed Object.
 */
package com.belrivex.service.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.fans.callbacks.RefreshCallback;
import app.gift.GiftModel;
import app.service.ServiceImpl;
import app.ui.callbacks.ActionCallback;
import app.ui.callbacks.ClickCallback;

import java.io.Serializable;
import java.util.List;

@ServiceImpl("com.obnotro.app.room._apis.RoomServiceIml")
public interface RoomService extends Serializable {
    /**
     * Room id bookkeeping: setNowRoomId and setListRoomIds are the declared setters, while
     * getLastRoomId, curRoomId and getNextRoomId read ids back.
     */
    String getLastRoomId();

    void getLiveListData();
    void setNowRoomId(String roomId);
    void setListRoomIds(List<String> ids);
    String curRoomId();

    void exitRoomFromHome();


    /**
     * The fourth parameter is boolean sport here and String source in the next overload; a literal
     * null there selects the String version, since a boolean cannot be null.
     */
    void enterRoom(Activity act, final String roomId, int type, boolean sport, Runnable callBack);

    void enterRoom(Activity act, final String roomId, int type, String source, Runnable callBack);

     String getNextRoomId();

    void destoryGiftData();

    void finishSecretRoomActivity(Context context);

    void removeRoomId(String targetId);

    int getRoomPublicMsgState();

    void clearLiveListData();

    Dialog getJoinBecomeFansDialog(Context context, String fansId, String fansName, ClickCallback fansOnclick);

    void showAlreadyBecomeFansDialog(Context context, String fansName);

    /**
     * Four-argument overload with no Runnable, taking fromPrivateLimit as its last parameter.
     */
    void enterRoom(final Activity mActivity, final String roomId, final int type, final boolean fromPrivateLimit);

    void getUserAccountProperties();

    void showInviteDialog(String targetID);

    /**
     * Three overloads share the name showGiftScreenDialg; only the FragmentManager one returns a
     * DialogFragment, the two FragmentActivity ones return nothing.
     */
    void showGiftScreenDialg(FragmentActivity activity, ViewGroup mRootView, GiftModel giftModel);

    void showGiftScreenDialg(FragmentActivity activity, ViewGroup mRootView, View firstPositionView, GiftModel fansFreeGiftModel, int totalFansGiftNum);
    DialogFragment showGiftScreenDialg(String giftType, FragmentManager fragmentManager, ActionCallback listener);

    void showExchange();

    /**
     * callBack is typed Object, so the compiler enforces no callback type; isBlockUser below takes
     * it the same way.
     */
    void blockUser(boolean blocl, String  fanId,  String strTargetId, String strTargetHead, String strTargetName, final Object callBack);

    void isBlockUser(String  fanId,  String strTargetId, String strTargetHead, String strTargetName, final Object callBack);

    boolean isInTheRoom();

    void showKickedOutDialog(String msg, Activity activity);

    boolean isOnTheLink();

    boolean showCallKeepDialog(Activity activity, RefreshCallback callback);

    void createOrEnterRoom();

    void startLiveLink();

    boolean isPK();

    void showAchieveUserAnchorLevelDialog(Activity activity, final Object pk);

    boolean isAnchorSeatUser(String id);

    boolean selfIsBossSeat();

    int getLiveListSize();

    String getMyRoomId();

    void checkThirdOrderStatus(String orderId);

    /**
     * Returns Object, so callers must cast the value looked up by key.
     */
    Object getVaueByKey(String key);
}
