/*
 * Bottom-sheet dialog that invites the current user to join the room they are in and, when the
 * room owner is seated on a mic, to become a fan by sending the fans-club gift. Construction
 * inflates the layout, fills the gift price and icon from RoomManager, starts an asynchronous
 * owner-profile request and wires the two buttons. show() checks whether the owner is on a mic and
 * records that owner's MemberBean, which the gift send later reads as the receiver, so the fans
 * button relies on show() having run. A successful gift send chains into the same join request the
 * join button makes. A successful join broadcasts room-update events and saves the room id in
 * preferences.
 */
package com.obnotro.app.room.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.member.BuyAndExchangePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.event.TypedEvent;
import app.dialog.api.UserApi;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import app.room.api2.RoomService2;
import app.base.AppContext;
import app.common.SpUtils;
import app.activity.ActivityTracker;
import app.roomapi.RoomRequests;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GuideJoinRoomPop extends Dialog {

    private View contentView;
    private Context context;

    private ImageView avatarView; // 主播头像
    private TextView ownerNameView; // 主播名字
    private TextView announceView; // 公告
    private LinearLayout joinRoomLayout; // 加入房间布局
    private LinearLayout becomeFansLayout; // 粉丝团布局
    private ImageView giftImageView; // 礼物图标
    private TextView becomeFansTextView; // 成为粉丝

    /**
     * Fans-club gift cached at construction. It is null when RoomManager had none, and then the
     * price text and icon are left unset.
     */
    private Room_GiftBean fansGift;
    /**
     * Decimal string of fansGift.price, parsed back to an int when the fans button is clicked. It
     * stays null if there was no fans gift.
     */
    private String giftPrice; // 粉丝团礼物价格
    /**
     * True when the room owner was found on a mic at the last show(); it decides what the fans
     * button does.
     */
    private boolean inRoom;
    /**
     * The owner's mic-seat member data, captured by isOwnerOnMic(); sendFansGift() reads the
     * receiver id, app id and name from it.
     */
    private MemberBean ownerMember;

    /**
     * Applies the bottom_dialog style, then builds the views and binds data at once, so
     * RoomManager must already hold the current room's data.
     */
    public GuideJoinRoomPop(Context context, String roomId) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        initViews();
    }

    public void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_room_guide_join, null);
        setContentView(contentView);

        avatarView = contentView.findViewById(R.id.iv_avater);
        ownerNameView = contentView.findViewById(R.id.tv_room_owner_name);
        announceView = contentView.findViewById(R.id.tv_room_announce);
        joinRoomLayout = contentView.findViewById(R.id.lin_join_room);
        giftImageView = contentView.findViewById(R.id.iv_gift_img);
        becomeFansTextView = contentView.findViewById(R.id.tv_become_fans);
        becomeFansLayout = contentView.findViewById(R.id.lin_become_fans);
        bindGiftData();
    }

    /**
     * Returns at once when already showing, so repeated calls don't re-run the mic check. The
     * owner check runs after super.show() on each showing. With the owner on a mic the fans row is
     * shown with one announcement; otherwise it is hidden and the other announcement is used. Any
     * exception, including one from the room data lookups, is printed and swallowed.
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            inRoom = isOwnerOnMic();
            if (inRoom) {
                becomeFansLayout.setVisibility(View.VISIBLE);
                announceView.setText(context.getResources().getString(R.string.str_guide_pop_1));
            } else {
                becomeFansLayout.setVisibility(View.GONE);
                announceView.setText(context.getResources().getString(R.string.str_guide_pop_2));
            }
            // Makes the window full width and content height, pinned to the bottom with no
            // background dimming.
            Window win = getWindow();
            if (win != null) {
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.dimAmount = 0f;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(lp);
                win.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listeners read inRoom and giftPrice only at click time, so they see the values set by
     * the latest show(), not those from construction.
     */
    private void bindGiftData() {
        fansGift = RoomManager.getInstance().getFansGift();
        if (fansGift != null) {
            giftPrice = String.valueOf(fansGift.price);
            becomeFansTextView.setText(giftPrice);
            ImageLoader.loadUrlResized(giftImageView, fansGift.url);
        }
        loadOwnerInfo();

        becomeFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the gift price with the user's gold balance. For example, a price of 99
                // with 50 gold opens the purchase or VIP path, while 99 with 120 gold sends the
                // gift. The dialog is dismissed in both cases. If giftPrice is null, parseInt
                // throws and the catch leaves the dialog open without acting.
                if (inRoom) {
                    try {
                        if (Integer.parseInt(giftPrice) > UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.gold) {
                            showPurchaseOrVip();
                        } else {
                            sendFansGift();
                        }
                        dismiss();
                    } catch (Exception ignored) {
                    }
                } else {
                    // The owner is not on a mic, so no gift can be sent and only a failure toast
                    // is shown.
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_fans_gift_fail));
                }
            }
        });

        joinRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    joinRoom();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * VIP users get the buy-and-exchange sheet when the top activity can host a DialogFragment;
     * otherwise the purchase screen is started with this dialog's context. Non-VIP users get the
     * VIP dialog instead.
     */
    private void showPurchaseOrVip() {
        if (UserInfoUtils2.isVip()) {
            BuyAndExchangePopView pop = new BuyAndExchangePopView(ActivityTracker.getInstance().getCurrentActivity());
            Activity topActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (topActivity instanceof FragmentActivity) {
                pop.show(((FragmentActivity) topActivity).getSupportFragmentManager(), "");
            } else {
                ServiceLocator.getService(TamiService.class).startPurchaseActivity(context, "", 14);
            }
        } else {
            ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
        }
    }

    /**
     * Returns the first entry whose goodsDto is a fans gift. The scan stops with null at the first
     * entry whose goodsDto is null, even if a fans gift follows: for [normal, null, fans] the
     * result is null. Null or empty input also gives null.
     */
    private Room_GiftBean findFansGift(List<Room_GiftMap> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).goodsDto == null) {
                return null;
            }
            if (data.get(i).goodsDto.isFansGift()) {
                return data.get(i).goodsDto;
            }
        }
        return null;
    }

    /**
     * Looks for the owner's user id among the mic seats, skipping empty seats and seats without a
     * user id. On a match it stores that seat's user in ownerMember and returns true. With no
     * seats or no match it returns false and leaves ownerMember as it was.
     */
    private boolean isOwnerOnMic() {
        String roomOwnerId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        if (microBeans == null || microBeans.size() == 0) {
            return false;
        }
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBeans.get(i) == null || microBeans.get(i).userInfo == null || TextUtils.isEmpty(microBeans.get(i).userInfo.userId)) {
                continue;
            }
            if (microBeans.get(i).userInfo.userId.equals(roomOwnerId)) {
                ownerMember = microBeans.get(i).userInfo;
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a join request with status 1 for the current room and user. On error the server
     * message is shown as a toast.
     */
    private void joinRoom() {
        final RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
        roomJoinManageAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        roomJoinManageAo.userId = UserInfoUtils2.getUserIdString();
        roomJoinManageAo.status = 1;
        RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Map map) {
                ToastUtils.show(R.string.str_join_room_success);
                // When the public message state is 0, a welcome line containing the user's
                // nickname is built as a local chat message of type -1 and posted on EventBus.
                if (ServiceLocator.getService(RoomService.class).getRoomPublicMsgState() == 0) {
                    ChatResMessage chatResMessage = new ChatResMessage(1);
                    chatResMessage.setRoomId(roomJoinManageAo.roomId);

                    Resources res = AppContext.getContext().getResources();
                    String userName = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.nickname;
                    String content = res.getString(R.string.str_welcome_s_join_room, userName);
                    chatResMessage.setContent(content);
                    chatResMessage.setMsgType(-1);
                    RoomChatCommentAo roomChatCommentAo = new RoomChatCommentAo();
                    Gson gson = new Gson();
                    ChatResMessage msg = DeepCopyUtil.copy(chatResMessage);
                    msg.asy = 0;
                    roomChatCommentAo.msg = gson.toJson(msg);
                    roomChatCommentAo.roomId = roomJoinManageAo.roomId;
                    roomChatCommentAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
                    EventBus.getDefault().post(chatResMessage);
                }
                // Tells subscribers to refresh room info, then saves the room id under
                // roomGuideJoin before dismissing.
                RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                roomInfoUpdateBean.identification = 1;
                roomInfoUpdateBean.type = 1;
                EventBus.getDefault().post(roomInfoUpdateBean);
                EventBus.getDefault().post(TypedEvent.create(0));
                SpUtils.putString(context,PrefKeys.roomGuideJoin,RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                dismiss();
            }
        });
    }

    /**
     * Requests the owner's profile as seen by the current user. The result arrives asynchronously
     * and may land after the dialog is shown or dismissed. Errors are left to the default
     * callback.
     */
    private void loadOwnerInfo() {
        Room_UserEditAo ao = new Room_UserEditAo();
        ao.userId = RoomManager.getCurrentUserId();
        ao.othersUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        ao.othersAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        UserApi.queryUserOthers(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean o) {
                if (o == null) {
                    return;
                }
                String nickname;
                // Names of five or more characters are cut to the first five plus an ellipsis:
                // "Alexander" becomes "Alexa...", and a five-letter name such as "Alice" still
                // becomes "Alice...".
                if (o.nickname.length() >= 5) {
                    String shortName = o.nickname.substring(0, 5);
                    nickname = shortName + "...";
                } else {
                    nickname = o.nickname;
                }
                ImageLoader.loadFillAvatarUrl(avatarView, o.headImg, 0);
                ownerNameView.setText(nickname);
            }
        });
    }

    private void sendFansGift() {
        // Does nothing without a cached fans gift.
        if (fansGift == null) {
            return;
        }
        //送礼
        GiftAo ao = new GiftAo();
        ao.goodsId = fansGift.id;
        ao.goodsVersion = fansGift.version;
        ao.price = String.valueOf(fansGift.price);
        ao.effectDuration = fansGift.effectDuration;
        // Sends a single unit of the gift at its listed price.
        ao.goodsNum = "1";
        ao.sendType = 2;
        // Only isOwnerOnMic() sets ownerMember. The click handler calls this method only when
        // inRoom is true, and isOwnerOnMic() returns true only after filling ownerMember, so it is
        // set here.
        ao.receiverUserId = ownerMember.userId;
        ao.receiverAppId = ownerMember.appId;
        ao.receiverNickName = ownerMember.userName;
        ao.userId = RoomManager.getCurrentUserId();
        ao.age = RoomManager.getCurrentMember().age;
        ao.genderFlag = RoomManager.getCurrentMember().gender;
        ao.identification = RoomManager.getInstance().getRoomData().getIdentification();
        ao.senderNickName = RoomManager.getCurrentMember().userName;
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.nobleLevel = UserInfoUtils2.getVersion();
        RoomRequests.sendGiftVc(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(context,s,0);
            }

            @Override
            public void onSuccess(Map map) {
                // On success the room is marked as fanned, a "Fans" string event is posted, and
                // the user is then joined through the same request the join button uses.
                RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
                EventBus.getDefault().post("Fans");
                joinRoom();
            }
        });
    }
}
