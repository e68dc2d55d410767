/*
 * Shows a bottom dialog from which the current user can send the room's fans gift to the user
 * whose id is stored on the room bean. The constructor inflates the layout and picks the fans gift
 * from the room's gift list. It fills in the price and announcement and starts an asynchronous
 * profile load for that user. Each show() then checks whether that user sits on a mic seat. The
 * click handler needs this result before it compares the gift price with the user's gold and
 * either sends the gift or opens the VIP or purchase flow. A successful send marks the room bean
 * as followed, posts an event and closes the dialog.
 */
package com.obnotro.app.room.room.chat;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.AppContext;
import com.belrivex.tami.common.ActivityStack;
import app.roomapi.RoomRequests;
import app.state.UserInfoStore;
import app.util.ImageLoader;
import app.util.StackTraceLogger;
import app.service.ServiceLocator;
import app.room.navigator.R;
import app.dialog.api.UserApi;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.member.BuyAndExchangePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BecomeFansDialog extends Dialog {
    /**
     * Set by checkMicroMember when the room bean's user is found on a mic seat; sendFansGift reads
     * it as the gift receiver, which the click handler only reaches while inMicroRoom is true.
     */
    private MemberBean selfMicroMember;
    private View rootView;
    private TextView nameView;
    private UserLevelView userLevelView;
    private ImageView headPicView;
    private TextView announcementView;
    private TextView gemsView;
    /**
     * Decimal text of the fans gift price; stays null when no fans gift is found, so parseInt in
     * the click handler throws and the empty catch makes the click do nothing.
     */
    private String price;
    private ImageView fansGiftImage;
    private LinearLayout becomeFansLayout;
    private Context context;
    private AnimatorSet animatorSet;
    private Room_GiftBean fansGift;
    /**
     * False until the first show(), then recomputed on every show() from the current mic seats.
     */
    private boolean inMicroRoom;

    /**
     * All views, the gift and the price are resolved once here, so later changes to the room's
     * gift list are not reflected in an existing dialog.
     */
    public BecomeFansDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        initViews(context);
    }

    private void cancelAnimation() {
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    /**
     * Non-VIP users go to the VIP screen; VIP users get the buy-and-exchange sheet when the top
     * activity is a FragmentActivity, otherwise the purchase activity with the constant 14 passed
     * through.
     */
    private void openPurchaseOrVip() {
        if (!UserInfoStore.isVip()) {
            ServiceLocator.getService(TamiService.class).startVipActivity();
        } else {
            //判断当前页面，打开购买弹窗（宝石购买和礼物兑换）
            BuyAndExchangePopView buyAndExchangePopView = new BuyAndExchangePopView(ActivityStack.getInstance().getTopActivity());
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity instanceof FragmentActivity) {
                buyAndExchangePopView.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
            } else {
                ServiceLocator.getService(TamiService.class).startPurchaseActivity(context, "", 14);
            }
        }
    }


    /**
     * Scans entries in order and returns the first goods marked as a fans gift; the scan stops
     * with null at the first entry whose goodsDto is null, so [gift, null, fans gift] yields null.
     */
    private Room_GiftBean findFansGift(List<Room_GiftMap> giftMaps) {
        if (null == giftMaps || giftMaps.size() == 0) {
            return null;
        }
        for (int i = 0; i < giftMaps.size(); i++) {
            if (null == giftMaps.get(i).goodsDto) {
                return null;
            }
            if (giftMaps.get(i).goodsDto.isFansGift()) {
                return giftMaps.get(i).goodsDto;
            }
        }
        return null;
    }

    private void initViews(Context context) {

        // Inflated without a parent because the view becomes the dialog's whole content.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_become_fans, null);
        setContentView(rootView);
        headPicView = rootView.findViewById(R.id.iv_head_pic);
        nameView = rootView.findViewById(R.id.tv_name);
        userLevelView = rootView.findViewById(R.id.user_level_view);
        announcementView = rootView.findViewById(R.id.tv_announcement);
        gemsView = rootView.findViewById(R.id.tv_gems);
        fansGiftImage = rootView.findViewById(R.id.iv_fens_gift);
        becomeFansLayout = rootView.findViewById(R.id.lin_become_fans);
        List<Room_GiftMap> maps = RoomManager.getInstance().getGiftMaps();
        if (null != maps && maps.size() > 0) {
            fansGift = findFansGift(maps);
            // Returning here skips the announcement, the profile load and the click listener, so
            // the dialog stays without a working button when the list has no fans gift.
            if (null == fansGift) {
                return;
            }
            price = String.valueOf(fansGift.price);
            gemsView.setText(price);
            ImageLoader.loadUrl(fansGiftImage, fansGift.url);
        }
        if (null != RoomManager.getInstance()) {
            String announcement = RoomManager.getInstance().getRoomData().getRoomBean().announcement;
            announcementView.setText(announcement);
        }

        loadUserInfo();

        becomeFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inMicroRoom) {
                    StackTraceLogger.log("tag", "gold=" + UserInfoStore.loadRegisterBean(context).userInfo.gold);
                    StackTraceLogger.log("tag", "price=" + price);
                    try {
                        // Sends when gold is at least the price, e.g. price "100" with gold 100
                        // sends, while gold 80 opens purchase or VIP.
                        if (Integer.parseInt(price) > UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.gold) {//余额不足，打开购买
                            openPurchaseOrVip();
                        } else {//余额足够，发送粉丝礼物
                            sendFansGift();
                        }
                    } catch (Exception e) {
                    }


                } else {
                    // Shown when the room bean's user was not on any mic seat at the last show().
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_fans_gift_fail));
                }
            }
        });

    }

    /**
     * Returns false on a null or empty seat list and skips seats with no user or an empty user id;
     * the first seat whose user id equals the room bean's userId is stored as the receiver.
     */
    private boolean checkMicroMember() {
        String userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        // Logs the whole seat list serialized to JSON on every call.
        StackTraceLogger.log("OkHttpResult", "microBeans=" + new Gson().toJson(microBeans));
        if (null == microBeans || microBeans.size() == 0) {
            return false;
        }
        for (int i = 0; i < microBeans.size(); i++) {
            if (null == microBeans.get(i)) {
                continue;
            }
            if (null == microBeans.get(i).userInfo) {
                continue;
            }
            if (TextUtils.isEmpty(microBeans.get(i).userInfo.userId)) {
                continue;
            }
            if (microBeans.get(i).userInfo.userId.equals(userId)) {
                selfMicroMember = microBeans.get(i).userInfo;
                return true;
            }
        }
        return false;
    }


    private void loadUserInfo() {
        Room_UserEditAo userEditAo = new Room_UserEditAo();
        userEditAo.userId = RoomManager.getCurrentUserId();
        // The other user's id and app id come from the room bean, the same user that
        // checkMicroMember looks for.
        userEditAo.othersUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        userEditAo.othersAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        UserApi.queryUserOthers(userEditAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean user) {
                if (user == null) return;

                // Names of five or more characters become the first five plus an ellipsis, so
                // "Alexander" shows "Alexa..." and "Alice" shows "Alice...".
                String nickName = user.nickname.length() >= 5 ? user.nickname.substring(0, 5) + "..." : user.nickname;
                ImageLoader.loadGenderAvatarUrl(headPicView, user.headImg, 0);

                int userLevel = user.userGrade;
                userLevelView.setUserLevel(userLevel);

                nameView.setText(nickName);
            }
        });

    }

    /**
     * Builds a single-item gift request with the receiver taken from selfMicroMember and the
     * sender details from the current member and room data.
     */
    private void sendFansGift() {

        // Guards a missing fans gift; selfMicroMember is not checked here and relies on the caller
        // having found the receiver.
        if (null == fansGift) {
            return;
        }
        GiftAo giftAo = new GiftAo();
        giftAo.goodsId = fansGift.id;
        giftAo.goodsVersion = fansGift.version;
        giftAo.price = String.valueOf(fansGift.price);
        giftAo.effectDuration = fansGift.effectDuration;
        giftAo.goodsNum = "1";
        giftAo.sendType = 2;
        giftAo.receiverUserId = selfMicroMember.userId;
        giftAo.receiverAppId = selfMicroMember.appId;
        giftAo.receiverNickName = selfMicroMember.userName;
        giftAo.userId = RoomManager.getCurrentUserId();
        giftAo.age = RoomManager.getCurrentMember().age;
        giftAo.genderFlag = RoomManager.getCurrentMember().gender;
        giftAo.identification = RoomManager.getInstance().getRoomData().getIdentification();
        giftAo.senderNickName = RoomManager.getCurrentMember().userName;
        giftAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        giftAo.nobleLevel = UserInfoStore.getDefaultCode();

        RoomRequests.sendGiftVc(giftAo, new RetrofitCallback<Map>()  {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(context, msg, 0);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        // Updates the shared room bean so other readers see the fan state, and
                        // posts the plain string "Fans" on the default EventBus before closing.
                        RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
                        EventBus.getDefault().post("Fans");
                        dismiss();
                    }


                }
        );
    }


    /**
     * Pulses the view from full size to 80% and back, repeating forever with 900 ms per cycle; the
     * set is kept in the field so dismiss can cancel it.
     */
    private void pulseView(View view) {
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,
                "scaleX", 1F, 0.8f, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view,
                "scaleY", 1F, 0.8f, 1F);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            cancelAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {

        // Ignores repeated show() calls while visible, so the seat check and window setup run once
        // per opening.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            // Runs after super.show(), so a click on the visible dialog uses this fresh seat
            // result.
            inMicroRoom = checkMicroMember();
            StackTraceLogger.log("tag", "roomInMicro=" + inMicroRoom);
            Window window = this.getWindow();
            if (null != window) {
                WindowManager.LayoutParams attr = window.getAttributes();
                // No background dim, full width and 40% of the screen height, pinned to the
                // bottom; a 2000 px screen gives an 800 px dialog.
                attr.dimAmount = .0f;
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                attr.height = (int) (ScreenUtils.getScreenHeight(context) * 0.4);
                window.setAttributes(attr);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
