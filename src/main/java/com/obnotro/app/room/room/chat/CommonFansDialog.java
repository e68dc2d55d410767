/*
 * Shows a bottom sheet that lets the current user become a fan of the room owner by sending the
 * room's fans gift to them. The constructor checks once whether the owner sits on a mic seat and
 * keeps that member as the gift receiver. onCreate then inflates the layout, fills in the price
 * and gift image, lets the subclass adjust its views, and may fetch the owner's avatar, name and
 * fan count. Tapping the become-fans area compares the price with the user's gold and either opens
 * a purchase path or sends the gift; a successful send marks the room as followed, posts "Fans" on
 * EventBus and closes the dialog.
 */
package com.obnotro.app.room.room.chat;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.GiftAo;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.FansDialogBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.member.BuyAndExchangePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.util.RoomNavigator;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.roomapi.RoomRequests;
import app.room.api2.RoomService2;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.UrlConfig;
import app.util.ImageLoader;
import app.util.StackTraceLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @usage 获取粉丝信息
 */
public abstract class CommonFansDialog extends Dialog{

    public ImageView headImage;
    public TextView nameText;
    public TextView gemsText;
    public TextView fanNumberText;
    public ImageView giftImage;
    public LinearLayout becomeFansLayout;
    public FrameLayout becomeFanLayout;
    public FrameLayout learnMoreLayout;
    /**
     * Set only by checkMicroUser. sendGift reads its id, app id and name, and the click handler
     * calls sendGift only when onMicro is true, which is exactly when this field was assigned.
     */
    private MemberBean microUserInfo;
    public ImageView ruleImage;
    /**
     * String form of the fans gift price, set in initView and parsed back to an int on each click.
     */
    public String price;
    /**
     * Computed once in the constructor, so mic seat changes made while the dialog exists are not
     * reflected.
     */
    public boolean onMicro;
    /**
     * Taken from RoomManager in initView. A null value stops initView early, so no price, fans
     * info request or click listener is set up.
     */
    public Room_GiftBean fansGift;
    public View contentView;
    public Context context;

    public  CommonFansDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        // Runs before onCreate, so onMicro and the receiver are ready before the click listener
        // exists.
        onMicro = checkMicroUser();
    }

    /**
     * VIP users get the buy-and-exchange pop view when the current activity is a FragmentActivity,
     * or otherwise the purchase activity. Non-VIP users get the VIP dialog instead.
     */
    private void openPurchase (){
        if(UserInfoUtils2.isVip() ) {
            BuyAndExchangePopView popView = new BuyAndExchangePopView(ActivityTracker.getInstance().getCurrentActivity());
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity instanceof FragmentActivity) {
                popView.show( ((FragmentActivity) activity).getSupportFragmentManager(), "");
            }else {
                ServiceLocator.getService(TamiService.class).startPurchaseActivity(context,"", 14);
            }
        } else {
            ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
        }
    }

    /**
     * Scans the list in order and returns the first goodsDto flagged as a fans gift. It returns
     * null for a null or empty list, and also stops with null at the first entry whose goodsDto is
     * null, even if a later entry would match.
     */
    private Room_GiftBean findFansGift(List<Room_GiftMap> giftMapList ){
        if( giftMapList != null && giftMapList.size() !=0 ) {
            for ( int i = 0; i < giftMapList.size(); i++) {
                if( giftMapList.get(i).goodsDto == null ){
                    return null;
                }
                if (giftMapList.get(i).goodsDto.isFansGift()) {
                    return  giftMapList.get(i).goodsDto;
                }
            }
        }
        return null;
    }

    private void initView(Context context) {
        // Inflated without a parent; the window attributes below set the width, height and
        // position instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_become_fans, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the room behind the sheet undimmed.
            params.dimAmount = 0f;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

        headImage = contentView.findViewById(R.id.iv_head_pic);
        nameText = contentView.findViewById(R.id.tv_name);
        gemsText = contentView.findViewById(R.id.tv_gems);
        fanNumberText = contentView.findViewById(R.id.tv_fan_number);
        giftImage = contentView.findViewById(R.id.iv_fens_gift);
        becomeFansLayout = contentView.findViewById(R.id.lin_become_fans);
        ruleImage = contentView.findViewById(R.id.iv_big_rule);
        learnMoreLayout = contentView.findViewById(R.id.fl_learn_more);
        becomeFanLayout = contentView.findViewById(R.id.fl_become_fan);

        // Registered before the fansGift check, so the rule link works even when no fans gift
        // exists.
        ruleImage.setOnClickListener(v -> onRuleClick(v));
        fansGift = RoomManager.getInstance().getFansGift();
        if ( fansGift == null ) {
            return ;
        }
        price = String.valueOf(fansGift.price);
        gemsText.setText(price);
        ImageLoader.loadUrlResized(giftImage, fansGift.url);
        // Called after the price and gift image are set and before the fans info request, so
        // subclasses see the gift data but not yet the owner's details.
        updateViews();
        if ( shouldLoadFansInfo()) {
            loadFansInfo();
        }
        becomeFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( onMicro ) {
                    StackTraceLogger.logTagged("tag", "gold=" + UserInfoUtils2.getRegisterBean(CommonFansDialog.this.context).userInfo.gold);
                    StackTraceLogger.logTagged("tag", "price=" +price);
                    try {
                        // A price that is not an integer string makes parseInt throw; the empty
                        // catch then swallows it and the tap does nothing.
                        int priceNum = Integer.parseInt(price);
                        // not enough gold: offer purchase, otherwise send the fans gift
                        if ( priceNum > UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.gold) {
                            triggerPurchase(CommonFansDialog.this);
                        } else {
                            triggerSendGift(CommonFansDialog.this);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_fans_gift_fail));
                }
            }
        });
    }

    /**
     * Static entry points that route to the private openPurchase and sendGift methods.
     */
    public static void triggerPurchase( CommonFansDialog commonFansDialog) {
        commonFansDialog.openPurchase();
    }

    public static void triggerSendGift( CommonFansDialog commonFansDialog) {
        commonFansDialog.sendGift();
    }

    // true if the room owner sits on a mic seat; remembers that member as the gift receiver
    private boolean checkMicroUser() {
        String chatUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        StackTraceLogger.logTagged("OkHttpResult","microBeans="+new Gson().toJson(microBeans));
        // Null seats and seats without a user id are skipped. The first seat whose user id equals
        // the room bean's userId wins.
        if(microBeans!=null && microBeans.size() !=0){
            for(int i=0;i<microBeans.size();i++) {
                if( microBeans.get(i)!=null && microBeans.get(i).userInfo !=null && !TextUtils.isEmpty(microBeans.get(i).userInfo.userId) && microBeans.get(i).userInfo.userId.equals(chatUserId)){
                    microUserInfo = microBeans.get(i).userInfo;
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void updateViews();

    /**
     * Subclasses can return false to skip the owner info request.
     */
    public boolean shouldLoadFansInfo() {
        return true;
    }

    private void onRuleClick(View v) {
        openRule();
    }

    private void loadFansInfo() {
        RoomAo ao = new RoomAo();
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.appId = AppConfig.getCurrentAppId();
        RoomService2.getInstance().getFansDialog(ao, new RetrofitCallback<FansDialogBean>() {
            @Override
            public void onSuccess( FansDialogBean data ) {
                // A null response leaves the layout's default avatar, name and fan count in place.
                if( data == null ){
                    return;
                }
                ImageLoader.loadFillAvatarUrl(headImage, data.anchorHeadImg, 0);
                // The fan count is formatted into the str_fan_number resource. The name is
                // replaced only when the server sends one.
                fanNumberText.setText(String.format(context.getString(R.string.str_fan_number), data.fansNum));
                if(data.anchorNickName!=null){
                    nameText.setText(data.anchorNickName);
                }
            }
        });
    }

    private void sendGift() {
        // Guards against a missing fans gift, since every goods field below is read from it.
        if( fansGift == null ){
            return;
        }

        GiftAo ao = new GiftAo();
        ao.goodsId = fansGift.id;
        ao.goodsVersion = fansGift.version;
        ao.price=String.valueOf(fansGift.price);
        ao.effectDuration = fansGift.effectDuration;
        // Always one piece of the gift. The receiver fields come from the mic seat member found in
        // checkMicroUser, and the sender fields come from the current member and room data.
        ao.goodsNum = "1";
        ao.sendType = 2;
        ao.receiverUserId = microUserInfo.userId;
        ao.receiverAppId = microUserInfo.appId;
        ao.receiverNickName = microUserInfo.userName;
        ao.userId = RoomManager.getCurrentUserId();
        ao.age = RoomManager.getCurrentMember().age;
        ao.genderFlag = RoomManager.getCurrentMember().gender;
        ao.identification = RoomManager.getInstance().getRoomData().getIdentification();
        ao.senderNickName = RoomManager.getCurrentMember().userName;
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.nobleLevel = UserInfoUtils2.getVersion();
        RoomRequests.sendGiftVc(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int errorCode, String msg) {
                // On failure the server message is shown as a toast and the dialog stays open.
                super.onError(errorCode,msg);
                ToastUtils.show(context,msg, 0);
            }

            @Override
            public void onSuccess(Map separated) {
               // The room bean's fans flag is set before "Fans" is posted, so any subscriber that
               // reads it sees the new state. Only then is the dialog dismissed.
               RoomManager.getInstance().getRoomData().getRoomBean().fans =  true;
               EventBus.getDefault().post("Fans");
               dismiss();
            }
        });
    }

    public void openRule() {
        RoomNavigator.openWebView(context, UrlConfig.getFansRuleUrl(), "NO_TITLE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);
    }

    @Override
    public void show() {
        // Showing an already visible dialog is a no-op. Any exception from Dialog.show, for
        // example when the window cannot be added, is printed rather than thrown.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
