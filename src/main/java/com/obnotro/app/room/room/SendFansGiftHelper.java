/*
 * Sends fans gifts by one of two request paths and opens a VIP-gated purchase popup. sendGift uses
 * the in-room request when the recipient is the current room owner and a direct gift request
 * otherwise. sendFansGift always takes the in-room path, with a fan-level value and no callback.
 * Each entry point first checks VIP status and shows the VIP dialog instead of sending when the
 * user is not VIP. Room and sender data are read from the RoomManager and UserInfoUtils2
 * singletons, and callers reach the methods through the single static companion instance.
 */
package com.obnotro.app.room.room;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.member.BuyAndExchangePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.ui.callbacks.ClickCallback;
import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.roomapi.RoomRequests;
import app.user.UserInfoUtils2;
import app.room.util.R;
import app.base.AppContext;

import app.gift.api.GiftApi;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

import java.util.Map;
import java.util.Objects;

public final class SendFansGiftHelper {

    /**
     * The constructor is private, so the only instance is the static companion field at the bottom
     * of the class.
     */
    public static final class Companion {
        // 在房间内给房主送礼，成功后标记为粉丝，并在需要时提示粉丝等级升级
        private void sendGiftInRoom(
                final Room_GiftBean fansGift,
                final boolean isFans,
                final int needGoodsNum,
                final int seatFansLevel,
                final ClickCallback sendFansGiftListener) {
            // The VIP check is repeated here because sendFansGift reaches this method directly,
            // without passing through sendGift's check.
            if (!UserInfoUtils2.isVip()) {
                ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
                return;
            }
            if (fansGift == null) {
                return;
            }
            GiftAo ao = new GiftAo();
            // There is no null check on the room data, so the current room must already be loaded
            // before any in-room gift is sent.
            RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
            ao.goodsId = fansGift.id;
            ao.goodsVersion = fansGift.version;
            ao.price = String.valueOf(fansGift.price);
            ao.effectDuration = fansGift.effectDuration;
            ao.goodsNum = String.valueOf(needGoodsNum);
            ao.sendType = 2;
            ao.receiverUserId = roomBean.userId;
            ao.receiverAppId = roomBean.appId;
            ao.receiverNickName = roomBean.userName;
            ao.userId = RoomManager.getCurrentUserId();
            ao.age = RoomManager.getCurrentMember().age;
            ao.genderFlag = RoomManager.getCurrentMember().gender;
            ao.identification = RoomManager.getInstance().getRoomData().getIdentification();
            ao.senderNickName = RoomManager.getCurrentMember().userName;
            ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            ao.nobleLevel = UserInfoUtils2.getVersion();
            RoomRequests.sendGiftVc(ao, new RetrofitCallback<Map>() {
                @Override
                public void onError(int code, @NotNull String msg) {
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(@Nullable Map result) {
                    // Only a sender who was not yet a fan flips the local fans flag and posts the
                    // plain string event "Fans". Subscribers must match that exact string to
                    // refresh their fan state.
                    if (!isFans) {
                        RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
                        EventBus.getDefault().post("Fans");
                    }
                    // A value of -1 means no upgrade toast. For example, sendFansGift with
                    // seatFansLevel 3 formats 3 into the upgrade message, while sendGift always
                    // passes -1.
                    if (seatFansLevel != -1) {
                        String format = String.format(AppContext.getContext().getString(R.string.str_fans_level_has_upgrade),
                                seatFansLevel);
                        ToastUtils.show(format);
                    }
                    // The listener runs only on success. The in-room error callback shows nothing
                    // beyond the base onError behaviour.
                    if (sendFansGiftListener != null) {
                        sendFansGiftListener.onClick();
                    }
                }
            });
        }

        // 收礼人是当前房主时走房间内送礼，否则直接送礼
        public void sendGift(
                @Nullable Room_GiftBean fansGift,
                final boolean isFans,
                final int needGoodsNum,
                @NotNull UserInfoBean anchorUserInfoBean, final ClickCallback sendFansGiftListener) {
            if (!UserInfoUtils2.isVip()) {
                ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
                return;
            }
            if (fansGift == null) {
                return;
            }
            // Objects.equals tolerates a null userId on either side. If both ids are null, the
            // in-room path is taken.
            if(Objects.equals(anchorUserInfoBean.userId,(RoomManager.getInstance().getRoomData().getRoomBean().userId))){
                // Passing -1 here suppresses the fan-level toast for gifts sent through sendGift.
                sendGiftInRoom(fansGift,isFans,needGoodsNum,-1,sendFansGiftListener);
                return;
            }
            // The direct request carries only sender and receiver identity, the count and the
            // goods id. Price, version and room fields are not set, and the sender comes from
            // UserInfoUtils2 rather than RoomManager.
            SendGiftAo sendGiftAo = new SendGiftAo();
            sendGiftAo.appId =UserInfoUtils2.getAppId();
            sendGiftAo.userId = UserInfoUtils2.getUserIdString();
            sendGiftAo.receiverNickName = anchorUserInfoBean.nickname;
            sendGiftAo.receiverUserId = anchorUserInfoBean.userId;
            sendGiftAo.receiverAppId = anchorUserInfoBean.appId;
            sendGiftAo.goodsNum = "" + needGoodsNum;
            sendGiftAo.goodsId = fansGift.id;
            GiftApi.sendGift(sendGiftAo, new RetrofitCallback<SendGiftResult>() {
                @Override
                public void onSuccess(@Nullable SendGiftResult result) {
                    if (sendFansGiftListener != null) {
                        sendFansGiftListener.onClick();
                    }
                }

                @Override
                public void onError(int code, @NotNull String msg) {
                    super.onError(code, msg);
                    // Unlike the in-room path, a failed direct gift shows the server's message to
                    // the user.
                    ToastUtils.show(msg);
                }
            });
        }


        public void sendFansGift(
                Room_GiftBean fansGift,
                final boolean isFans,
                final int needGoodsNum,
                final int seatFansLevel) {
            // Fires without a completion listener. Any VIP prompt comes from the check inside
            // sendGiftInRoom.
            sendGiftInRoom(fansGift, isFans, needGoodsNum, seatFansLevel, null);
        }

        public void showBuyAndExchange(){
            // The popup needs a FragmentManager, so a current activity that is not a
            // FragmentActivity falls back to opening the purchase activity. The popup object is
            // created before that type check.
            if(UserInfoUtils2.isVip()){
                BuyAndExchangePopView buyAndExchangePopView=new BuyAndExchangePopView(ActivityTracker.getInstance().getCurrentActivity());
                Activity activity=ActivityTracker.getInstance().getCurrentActivity();
                if(activity instanceof FragmentActivity){
                    buyAndExchangePopView.show(((FragmentActivity)activity).getSupportFragmentManager(),"");
                }else{
                    ServiceLocator.getService(TamiService.class).startPurchaseActivity(activity, "", 14);
                }
            }else{
                ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
            }
        }

        private Companion() {
        }
    }

    /**
     * The single shared instance through which every caller reaches the helper methods.
     */
    public static final SendFansGiftHelper.Companion companion = new SendFansGiftHelper.Companion();
}
