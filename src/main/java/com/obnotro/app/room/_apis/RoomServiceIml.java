/*
 * Implements the room service by handing most calls to RoomManager, RoomService2, RoomApiClient
 * and PurchaseRequests, and adds a small amount of state of its own. The room ids in listRoomIds
 * and the current id in nowRoomId let a caller swipe between rooms: getLiveListData fills the list
 * page by page, and getNextRoomId and getLastRoomId step through it with wrap-around.
 * getNextRoomId also fetches another page when the position gets near the end of the list.
 * exitRoomFromHome leaves the voice channel, looks up the user's room and resets it through
 * leaveRoom, which retries up to a capped count. The remaining methods build request objects or
 * show dialogs.
 */
package com.obnotro.app.room._apis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.message.pojo.CreateRoomLevelMsg;
import com.belrivex.tami.message.pojo.KickedRoom;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_OrderStatusAo;
import com.obnotro.app.room.purchase.data.Room_PayTMBean;
import com.obnotro.app.room.room.KickOutDialog;
import com.obnotro.app.room.room.PropBean;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SendFansGiftHelper;
import com.obnotro.app.room.room.chat.JoinBecomeFansDialog;
import com.obnotro.app.room.room.data.Ao.BlockUserAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.widget.AppImageScreenDialog;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.ActivityTracker;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.StackTraceLogger;
import app.fans.callbacks.RefreshCallback;
import app.ui.callbacks.ActionCallback;
import app.ui.callbacks.ClickCallback;
import app.service.ServiceLocator;
import app.gift.GiftModel;
import app.base.AppContext;
import app.room.config.RoomConfigCache;
import app.room.create.CreateRoomKt;
import app.dialog2.RoomInviteDialog;
import app.room.dialog4.RichLevelDialog;
import com.obnotro.app.room.gift.GiftScreenHelper;
import app.room.api.RoomApiClient;
import app.room.purchase.PurchaseRequests;
import app.room.api2.RoomService2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomServiceIml implements RoomService, Serializable {
    /**
     * Ordered room ids used for next/previous navigation, kept free of duplicates by
     * getLiveListData. setListRoomIds replaces this reference with the caller's list, so later
     * pages are appended to that list.
     */
    public List<String> listRoomIds = new ArrayList();
    /**
     * Id that getNextRoomId and getLastRoomId look up in listRoomIds, and that they return when
     * the list is empty.
     */
    public String nowRoomId;
    /**
     * Next page to request. It goes up by one after each successful response and drops back to 1
     * when a page comes back empty.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Created lazily by showGiftScreenDialg and released by destoryGiftData, so a single helper is
     * reused for every gift animation.
     */
    private GiftScreenHelper helper;

    @Override
    public void blockUser(boolean block, String appId, String userId, String blockAppId, String blockUserId, Object o) {
        BlockUserAo ao = new BlockUserAo();
        // Type 1 is sent to block and type 2 to unblock; the request object is otherwise the same.
        if (block) {
            ao.type = 1;
        } else {
            ao.type = 2;
        }

        RetrofitCallback callback = null;
        if (o instanceof RetrofitCallback) {
            callback = (RetrofitCallback) o;
        }

        ao.appId = appId;
        ao.userId = userId;
        ao.blockAppId = blockAppId;
        ao.blockUserId = blockUserId;
        // Nothing is sent unless o is a RetrofitCallback, so a caller that passes anything else
        // gets no request and no reply.
        if (callback == null) {
            return;
        }

        RoomService2.getInstance().blockUser(ao, callback);
    }

    @Override
    public void checkThirdOrderStatus(String data) {
        Logger.log("OkHttpResult", "  " + data);
        Room_PayTMBean bean = null;

        // Malformed JSON only prints the stack trace and leaves bean null, so no status check is
        // sent.
        try {
            bean = JsonUtils.fromJson(data, Room_PayTMBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status check is sent only when the parsed payload contains a bank transaction id.
        // Its order id, transaction id and checksum become the request fields.
        if (bean != null && bean.getBANKTXNID() != null) {
            Room_OrderStatusAo ao = new Room_OrderStatusAo();
            ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
            ao.channel = "paytm";
            ao.bizOrderId = bean.getORDERID();
            ao.thirdOrderId = bean.getTXNID();
            ao.checkSum = bean.getCHECKSUMHASH();
            // The reply is ignored; the call only asks the server to reconcile the order.
            PurchaseRequests.checkOrderStatus(ao, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                }
            });
        }
    }

    @Override
    public void clearLiveListData() {
        this.listRoomIds.clear();
    }

    @Override
    public void createOrEnterRoom() {
        // The create-room screen opens only when the tracker holds a usable current activity.
        // Otherwise the call does nothing.
        if (!ActivityTracker.getInstance().isCurrentActivityInvalid()) {
            CreateRoomKt.openCreateRoom(ActivityTracker.getInstance().getCurrentActivity());
        }
    }

    @Override
    public DialogFragment showGiftScreenDialg(String goodsSpeUrl, FragmentManager fragmentManager, final ActionCallback finishListener) {
        // The tag lookup reuses a dialog that is already showing, so a second gift refreshes it
        // with the new url instead of stacking a second dialog.
        AppImageScreenDialog dialog = (AppImageScreenDialog) fragmentManager.findFragmentByTag("AppImageScreenDialog");
        Bundle bundle = new Bundle();
        bundle.putString("url", goodsSpeUrl);
        if (dialog == null) {
            dialog = new AppImageScreenDialog();
            dialog.setArguments(bundle);
            dialog.setShowFinishListener(finishListener);

            // If show throws (for example after state was saved), the error is only printed and
            // the unshown dialog is still returned.
            try {
                dialog.show(fragmentManager, "AppImageScreenDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog.refresh(goodsSpeUrl);
        }

        return dialog;
    }

    @Override
    public String curRoomId() {
        return RoomManager.getInstance().getCurrentRoomId();
    }

    @Override
    public void destoryGiftData() {
        // After release the helper is set to null, so the next showGiftScreenDialg call creates a
        // new one.
        if (this.helper != null) {
            this.helper.release();
            this.helper = null;
        }

    }

    @Override
    public void enterRoom(Activity activity, String roomId, int streamType, boolean isNeedPwd) {
        RoomManager.getInstance().enterRoomWithUser(activity, "", roomId, streamType, isNeedPwd);
    }

    @Override
    public void exitRoomFromHome() {
        final RoomAo roomAo = new RoomAo();
        roomAo.users = new ArrayList();
        UserInfoBean userInfo = UserInfoUtils2.getUserInfo();
        // The user's id is narrowed to int for the users list. This list is the filter used by the
        // room-list query below.
        roomAo.users.add((int) userInfo.id);
        // The voice channel is left before the request, whether or not the room lookup succeeds.
        ServiceLocator.getService(IArgoraService.class).leaveChannel();
        RoomService2.getInstance().getRoomList(roomAo, new RetrofitCallback<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                if (roomBeans != null && roomBeans.size() > 0) {
                    RoomBean firstRoom = roomBeans.get(0);
                    // Ids that are empty or the literal text "null" are skipped, so no reset is
                    // sent for a room that does not exist.
                    if (!TextUtils.isEmpty(firstRoom.roomId) && !TextUtils.equals(firstRoom.roomId, "null")) {
                        RoomAo ao = roomAo;
                        ao.roomId = firstRoom.roomId;
                        // The channel name is the room id plus "_1", e.g. room "8812" gives cname
                        // "8812_1".
                        roomAo.cname = firstRoom.roomId + "_1";
                        roomAo.userId = UserInfoUtils2.getUserIdString();
                        RoomServiceIml.this.leaveRoom(roomAo);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
            }
        });
    }

    @Override
    public void finishSecretRoomActivity(Context context) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
        } else {
            // The activity is matched by its simple class name and must still be alive. It is
            // taken out of the tracker before the local close broadcast is sent through the given
            // context.
            if (TextUtils.equals(activity.getClass().getSimpleName(), "LiveRoomActivity") && !activity.isDestroyed() && !activity.isFinishing()) {
                ActivityTracker.getInstance().removeActivity(activity);
                Intent intent = new Intent("ACTION_HAYA_ROOM_CLOSE_SECRET");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        }
    }

    @Override
    public Dialog getJoinBecomeFansDialog(Context context, String targetUserId, String targetAppId, ClickCallback sendFansGiftListener) {
        return new JoinBecomeFansDialog(context, targetUserId, targetAppId, sendFansGiftListener);
    }

    // Returns the room before the current one, wrapping around to the end of the list.
    @Override
    public String getLastRoomId() {
        // Example: with [a, b, c], nowRoomId b gives a and nowRoomId a gives c. An id that is not
        // in the list gives a, and an empty list gives nowRoomId itself.
        String lastRoomId = "";
        int index = 0;

        while (true) {
            if (index >= this.listRoomIds.size()) {
                break;
            }

            if (TextUtils.equals(this.listRoomIds.get(index), this.nowRoomId)) {
                if (index == 0) {
                    List<String> roomIds = this.listRoomIds;
                    lastRoomId = roomIds.get(roomIds.size() - 1);
                } else {
                    List<String> roomIds = this.listRoomIds;
                    lastRoomId = roomIds.get(index - 1);
                }
                break;
            }

            ++index;
        }

        // This also covers a nowRoomId that is not in the list, which otherwise leaves the result
        // empty.
        if (this.listRoomIds.size() != 0 && TextUtils.isEmpty(lastRoomId)) {
            lastRoomId = this.listRoomIds.get(0);
        }

        if (this.listRoomIds.size() == 0 && TextUtils.isEmpty(lastRoomId)) {
            lastRoomId = this.nowRoomId;
        }

        return lastRoomId;
    }

    // Loads the next page of popular rooms; an empty page resets paging to the start.
    @Override
    public void getLiveListData() {
        MemberAo ao = new MemberAo();
        // Because pageNo is read when the request is built, two calls made before a reply both ask
        // for the same page. The duplicate check below keeps the list unchanged in that case.
        ao.pageNo = this.pageNo;
        ao.pageSize = this.pageSize;
        ao.userId = UserInfoUtils2.getUserIdString();
        StackTraceLogger.traceCallerMethod("queryPopularRoomInfoList  from ");
        ao.queryFlag = 6;
        RoomApiClient.requestJoinRoomList(0, ao, new RetrofitCallback<CopyOnWriteArrayList<RoomBean>>() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<RoomBean> roomBeans) {
                // The counter goes up before the empty check, and an empty page then sets it back
                // to 1. Example: after pages 1 and 2 return rooms and page 3 comes back empty, the
                // next request asks for page 1 again.
                ++RoomServiceIml.this.pageNo;
                if (roomBeans != null && roomBeans.size() != 0) {
                    for (int i = 0; i < roomBeans.size(); ++i) {
                        // Ids already in the list are skipped, so when paging restarts from page 1
                        // the existing entries are not duplicated.
                        if (!RoomServiceIml.this.listRoomIds.contains(roomBeans.get(i).roomId)) {
                            RoomServiceIml.this.listRoomIds.add(roomBeans.get(i).roomId);
                        }
                    }

                } else {
                    RoomServiceIml.this.pageNo = 1;
                }
            }
        });
    }

    @Override
    public int getLiveListSize() {
        return this.listRoomIds.size();
    }

    @Override
    public String getMyRoomId() {
        return RoomManager.getInstance().getCurrentRoomId();
    }

    // Returns the room after the current one, wrapping around, and preloads more rooms near the end.
    @Override
    public String getNextRoomId() {
        // Example: with [a, b, c], nowRoomId b gives c and nowRoomId c wraps to a. An id that is
        // not in the list gives a, and an empty list gives nowRoomId.
        String nextRoomId = "";
        int index = 0;

        while (true) {
            if (index >= this.listRoomIds.size()) {
                // When the current id is not found, index is reset to 0, so the preload check
                // below then fires only for lists of three or fewer ids.
                nextRoomId = "";
                index = 0;
                break;
            }

            if (TextUtils.equals(this.listRoomIds.get(index), this.nowRoomId)) {
                if (index >= this.listRoomIds.size() - 1) {
                    nextRoomId = this.listRoomIds.get(0);
                } else {
                    nextRoomId = this.listRoomIds.get(index + 1);
                }
                break;
            }

            ++index;
        }

        if (this.listRoomIds.size() > 0 && TextUtils.isEmpty(nextRoomId)) {
            nextRoomId = this.listRoomIds.get(0);
        }

        // This preloads once the current position is within the last three entries. Example: with
        // 10 ids, an index of 7 or more fetches another page. With an empty list the check is 0 >=
        // -3, so a first page is always requested.
        if (index >= this.listRoomIds.size() - 3) {
            this.getLiveListData();
        }

        if (this.listRoomIds.size() == 0 && TextUtils.isEmpty(nextRoomId)) {
            nextRoomId = this.nowRoomId;
        }

        return nextRoomId;
    }

    @Override
    public int getRoomPublicMsgState() {
        RoomData data = RoomManager.getInstance().getRoomData();
        // Returns 0 when no room data is loaded.
        return data != null ? data.getRoomBean().messageState : 0;
    }

    @Override
    public void getUserAccountProperties() {
        Room_AccountAo ao = new Room_AccountAo();
        // The category and queryFlag values are passed to the account-properties request as given.
        ao.category = 2;
        ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        ao.queryFlag = 0;
        PurchaseRequests.getAccountProperties(ao, new RetrofitCallback<PropBean>() {
            @Override
            public void onSuccess(PropBean propBean) {
                int count = 0;
                if (propBean != null) {
                    List<PropDetailBean> propDetails = propBean.propDetails;
                    RoomData roomData = RoomManager.getInstance().getRoomData();
                    if (propDetails != null && propDetails.size() > 0) {
                        for (PropDetailBean bean : propDetails) {
                            // Only boss gifts priced at or above the current room's boss seat
                            // price are counted, summed by quantity. Without room data nothing is
                            // counted.
                            if (roomData != null && bean.isBossGift() && bean.price >= roomData.getRoomBean().bossSeatPrice) {
                                count += bean.num;
                            }
                        }
                    }
                }

                // This is written on every success, even when propBean is null, so a previous
                // count is replaced by 0 rather than kept.
                RuntimeState.bossGiftCount = count;
            }
        });
    }

    @Override
    public Object getVaueByKey(String key) {
        return RoomConfigCache.getConfigValue(key);
    }

    @Override
    public boolean isAnchorSeatUser(String uid) {
        if (RoomManager.getInstance() != null && RoomManager.getInstance().getRoomData() != null) {
            UserInfoBean anchorPickedUserInfoBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
            // The anchor's numeric id is turned into a string before comparing. Example: id 42
            // matches only uid "42", and no anchor means false.
            return anchorPickedUserInfoBean == null ? false : TextUtils.equals(uid, "" + anchorPickedUserInfoBean.id);
        } else {
            return false;
        }
    }

    @Override
    public void isBlockUser(String appId, String userId, String blockAppId, String blockUserId, Object o) {
        BlockUserAo ao = new BlockUserAo();
        RetrofitCallback callback;
        if (o instanceof RetrofitCallback) {
            callback = (RetrofitCallback) o;
        } else {
            callback = null;
        }

        ao.appId = appId;
        ao.userId = userId;
        ao.blockAppId = blockAppId;
        ao.blockUserId = blockUserId;
        // As in blockUser, no request is made unless o is a RetrofitCallback.
        if (callback == null) {
            return;
        }

        RoomService2.getInstance().unblockUser(ao, callback);
    }

    @Override
    public boolean isInTheRoom() {
        return RoomManager.getInstance() != null && RoomManager.getInstance().getRoomData() != null ? RoomManager.getInstance().getRoomData().isInTheRoom() : false;
    }

    @Override
    public boolean isOnTheLink() {
        return RoomManager.getInstance() != null && RoomManager.getInstance().getRoomData() != null ? RoomManager.getInstance().getRoomData().isOnTheLink() : false;
    }

    @Override
    public boolean isPK() {
        // In a chat room the answer is always false. Otherwise RoomManager reports whether the
        // voice service is in another room.
        return RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isChatRoom() ? false : RoomManager.getInstance().isVoiceServiceInOtherRoom();
    }

    // Retries on failure, at most 10 attempts in a row.
    private void leaveRoom(final RoomAo roomAo) {
        // num counts attempts in a row. Once it reaches 10 the call does nothing, and only a
        // successful reset sets it back to 0.
        if (this.num >= 10) {
        } else {
            // No reset is attempted while the microphone is on, and num is left unchanged in that
            // case.
            if (!RuntimeState.isMicrophoneOn) {
                // num goes up before the request, so each retry triggered by an error, exception
                // or missing network counts toward the cap of 10.
                ++this.num;
                if (!TextUtils.isEmpty(roomAo.roomId)) {
                    RoomService2.getInstance().resetRoom(roomAo, new RetrofitCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            RoomServiceIml.this.num = 0;
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            super.onError(errorCode, errorMessage);
                            // Each failure calls leaveRoom again with the same request object,
                            // retrying until it succeeds or num reaches 10.
                            RoomServiceIml.this.leaveRoom(roomAo);
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            RoomServiceIml.this.leaveRoom(roomAo);
                        }

                        @Override
                        public void onNoNetWork() {
                            super.onNoNetWork();
                            RoomServiceIml.this.leaveRoom(roomAo);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void removeRoomId(final String roomId) {
        // remove(Object) drops only the first matching id, which is enough because getLiveListData
        // does not add duplicates.
        if (this.listRoomIds.contains(roomId)) {
            this.listRoomIds.remove(roomId);
        }

    }

    /**
     * Shared by the whole retry chain in leaveRoom, so overlapping exits count against the same
     * limit of 10.
     */
    private int num;

    @Override
    public boolean selfIsBossSeat() {
        return RoomManager.getInstance() != null && RoomManager.getInstance().getRoomData() != null ? RoomManager.getInstance().getRoomData().selfIsBossSeat() : false;
    }

    @Override
    public void setListRoomIds(List<String> list) {
        // Stores the given list itself, not a copy, so later changes made by either side are seen
        // by the other.
        this.listRoomIds = list;
    }

    @Override
    public void setNowRoomId(final String nowRoomId) {
        this.nowRoomId = nowRoomId;
    }

    @Override
    public void showAchieveUserAnchorLevelDialog(Activity activity, Object o) {
        // Any other message type is ignored and no dialog appears.
        if (o instanceof CreateRoomLevelMsg) {
            (new RichLevelDialog(activity, (CreateRoomLevelMsg) o)).show();
        }
    }

    @Override
    public boolean showCallKeepDialog(Activity activity, RefreshCallback serviceListener) {
        return false;
    }

    @Override
    public void showExchange() {
        SendFansGiftHelper.companion.showBuyAndExchange();
    }

    @Override
    public void showInviteDialog(String roomId) {
        RoomAo ao = new RoomAo();
        ao.roomId = roomId;
        // The dialog is shown only after the room info arrives. It is attached to whichever
        // activity is current at that moment, not at the time of the call.
        RoomService2.getInstance().getRoomInfo(ao, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                // The fields of the fetched room are copied into an invite message, with the room
                // owner's ids filled in as the sender.
                InviteRoomMsg msg = new InviteRoomMsg();
                msg.announcement = roomBean.announcement;
                msg.avatarUrl = roomBean.avatarUrl;
                msg.cover = roomBean.cover;
                msg.nationalFlag = roomBean.nationalFlag;
                msg.needPassword = roomBean.needPassword;
                msg.roomId = roomBean.roomId;
                msg.roomMode = roomBean.roomMode;
                msg.type = roomBean.type;
                msg.senderAppId = roomBean.appId;
                msg.senderUid = roomBean.uid;
                msg.senderUserId = roomBean.userId;
                msg.streamType = roomBean.streamType;
                msg.title = roomBean.title;
                msg.tag = roomBean.tag;
                msg.username = roomBean.userName;
                (new RoomInviteDialog(ActivityTracker.getInstance().getCurrentActivity(), msg)).show();
            }
        });
    }

    @Override
    public void showKickedOutDialog(String string, Activity activity) {
        // The kick payload is parsed from JSON, and the dialog's click listener does nothing.
        KickedRoom room = JsonUtils.fromJson(string, KickedRoom.class);
        KickOutDialog dialog = new KickOutDialog(activity, room, new KickOutDialog.ClickListener() {
            @Override
            public void onClick() {
            }
        });
        dialog.show();
    }

    @Override
    public void showAlreadyBecomeFansDialog(Context context, String msgString) {
    }

    @Override
    public void showGiftScreenDialg(FragmentActivity activity, ViewGroup viewGroup, View targetView, GiftModel giftModel, int position) {
        // The helper is created on first use and reused by later calls, until destoryGiftData
        // releases it.
        if (this.helper == null) {
            this.helper = new GiftScreenHelper();
        }

        this.helper.show(activity, viewGroup, targetView, giftModel);
    }

    @Override
    public void showGiftScreenDialg(FragmentActivity activity, ViewGroup viewGroup, GiftModel giftModel) {
        // Passes a null target view and a position of 3 to the five-argument overload.
        this.showGiftScreenDialg(activity, viewGroup, null, giftModel, 3);
    }

    @Override
    public void startLiveLink() {
        RoomManager.getInstance().checkApplyers();
    }

    @Override
    public void enterRoom(Activity activity, String roomId, int streamType, String password, Runnable runnable) {
        RoomManager.getInstance().enterRoomWithPassword(activity, roomId, streamType, password, runnable);
    }

    @Override
    public void enterRoom(Activity activity, String roomId, int streamType, boolean isNeedPwd, Runnable runnable) {
        RoomManager.getInstance().enterRoomInternal(activity, "", roomId, streamType, isNeedPwd, runnable);
    }
}
