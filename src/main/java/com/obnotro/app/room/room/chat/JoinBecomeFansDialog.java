/*
 * Shows a bottom-anchored dialog that lets the user reach the fan level an anchor requires for
 * calls, either by sending fan gifts or, when a free call card is available, through a no-limit
 * call option. Construction inflates the layout and starts the network loads at once. Their
 * callbacks fill the fields that the click handlers later read. The fan-record load is chained
 * after the fan-level load, so linkFansLevel is already set when it formats its text. Clicking
 * upgrade either opens a recharge path or sends the gifts; a successful send marks the room as
 * joined, requests fan auto-join and replaces this dialog with FansJoinSuccessDialog.
 */
package com.obnotro.app.room.room.chat;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.bean.QueryUserRoomBean;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SendFansGiftHelper;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.dialog.api.UserApi;
import app.room.main.core.ui.chat.FansJoinSuccessDialog;
import app.room.api2.RoomService2;
import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.ui.callbacks.ClickCallback;
import app.service.ServiceLocator;
import app.fans.callbacks.FansRecordCallback;
import app.prefs.PrefKeys;
import app.util.ImageLoader;
import app.util.StackTraceLogger;
import app.activity.call.CallFlowManager;
import app.roomapi.RoomRequests;
import app.user.RoleConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;

import java.util.Map;

public class JoinBecomeFansDialog extends Dialog {

    private Context hostContext;
    private TextView noLimitUpgradeLevelText;
    private TextView noLimitPriceText;
    private TextView noLimitCountText;
    private TextView microText;
    private TextView reachLevelText;
    private TextView upgradeLevelText;
    private TextView gemsText;
    private String targetUserId;
    private String targetAppId;
    private String roomId;
    private ClickCallback giftListener;
    private ImageView headPicView;
    private Room_GiftBean fansGift;
    private ImageView upgradeFansIcon;
    private LinearLayout upgradeFanLayout;
    private ConstraintLayout noLimitCallLayout;
    private UserInfoBean userInfo;
    /**
     * Number of fan gifts still needed, taken from the fan record; it stays 0 until that load
     * succeeds, and sendFansGift does nothing while it is 0.
     */
    private int needFansGiftNum;
    /**
     * Fan level required for calls, set by loadAnchorFansLevel and passed on to
     * FansJoinSuccessDialog together with linkMinMinutes.
     */
    private int linkFansLevel;
    /**
     * Gold the needed gifts cost, compared with the user's gold on click; its default of 0 lets an
     * early click reach sendFansGift, which then exits because needFansGiftNum is also still 0.
     */
    private int needGold;
    private int feePrice;
    private int linkMinMinutes;

    /**
     * Requests start inside initViews here, before show is called, so their results can arrive
     * before or while the dialog is shown.
     */
    public JoinBecomeFansDialog(@NonNull Context context, String anchorUserId, String anchorAppId, ClickCallback giftListener) {
        super(context, R.style.bottom_dialog);
        this.hostContext = context;
        this.targetUserId = anchorUserId;
        this.targetAppId = anchorAppId;
        this.giftListener = giftListener;
        initViews();
    }


    /**
     * Reads the fan gift synchronously from RoomManager; when none is set, the icon is not loaded
     * and fansGift stays null, which also makes sendFansGift return early.
     */
    private void loadGiftImage() {
        fansGift = RoomManager.getInstance().getFansGift();
        if (fansGift == null) {
            return;
        }
        ImageLoader.loadUrlResized(upgradeFansIcon, fansGift.url);
    }

    /**
     * Both handlers ignore clicks that ClickUtils.isFastClick flags, so rapid repeat taps are
     * dropped before any work is done.
     */
    private void bindClickListeners() {
        upgradeFanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Example: a record with needGold 300 and a user holding 250 gold opens
                // showBuyAndExchange; with 300 gold the check is not greater, so the gifts are
                // sent. Any exception, such as from reading the registered user's gold, is printed
                // and the click does nothing more.
                try {
                    // Not enough gold for the fan gift: offer a recharge instead
                    if (needGold > UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.gold) {

                        SendFansGiftHelper.companion.showBuyAndExchange();
                    } else {
                        sendFansGift();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        noLimitCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The no-limit preference flag is saved and the callback run only when a listener
                // was given; the dialog is dismissed either way.
                if (giftListener != null) {
                    SpUtils.put(AppContext.getContext(), PrefKeys.NO_LIMIT_CALL_CLICKED, true);
                    giftListener.onClick();
                }
                dismiss();

            }
        });
    }

    /**
     * Called from show after super.show, once the window exists, to make the dialog full-width,
     * sized to its content and pinned to the bottom.
     */
    private void adjustWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
    }

    private void initViews() {
        View contentView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_join_become_fans, null);
        setContentView(contentView);

        noLimitCountText = contentView.findViewById(R.id.tv_no_limit_count);
        noLimitPriceText = contentView.findViewById(R.id.tv_price_no_limit);
        noLimitUpgradeLevelText = contentView.findViewById(R.id.tv_upgrade_level_no_limit);
        microText = contentView.findViewById(R.id.tv_get_micro);
        headPicView = contentView.findViewById(R.id.iv_head_pic);
        upgradeFansIcon = contentView.findViewById(R.id.iv_upgrade_fans);
        reachLevelText = contentView.findViewById(R.id.tv_reach_level);
        upgradeLevelText = contentView.findViewById(R.id.tv_upgrade_level);
        gemsText = contentView.findViewById(R.id.tv_upgrade_gems);
        upgradeFanLayout = contentView.findViewById(R.id.ll_upgrade_fan);
        noLimitCallLayout = contentView.findViewById(R.id.cl_no_limit_call);

        // RoleConfigManager is loaded before the requests; the loads below run independently,
        // except that loadFansRecord starts from loadAnchorFansLevel's callback.
        RoleConfigManager.Companion.load();
        loadUserEditInfo();
        loadAnchorFansLevel();
        loadGiftImage();
        bindClickListeners();
        loadAnchorRoom();
    }


    /**
     * Looks up the anchor's room so sendJoinFansRequest has a room id; roomId is set only when
     * this succeeds with a non-null result, and is turned into a string by concatenation.
     */
    private void loadAnchorRoom() {
        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.appId = targetAppId;
        userBaseAo.userId = targetUserId;
        RoomRequests.queryRoomByUserId(userBaseAo, new RetrofitCallback<QueryUserRoomBean>() {
            @Override
            public void onSuccess(QueryUserRoomBean queryUserRoomBean) {
                if (queryUserRoomBean == null) {
                    return;
                }
                roomId = queryUserRoomBean.getRoomId() + "";
            }
        });
    }

    /**
     * Fetches the anchor's profile, which decides which option panel becomes visible and supplies
     * userInfo and feePrice for the gift send and the success dialog.
     */
    private void loadUserEditInfo() {
        Room_UserEditAo info = new Room_UserEditAo();
        info.anchorUserId = targetUserId;
        info.anchorAppId = targetAppId;
        UserApi.queryAnchorInfo(info, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {

                if (userInfoBean == null) {
                    return;
                }
                // Holders of free call cards call with no fan level needed.
                if(CallFlowManager.manager.isFreeCardAvailable("Room", userInfoBean.feePrice, userInfoBean.uid)) {
                    // The free-card path shows the no-limit panel with its count text from
                    // RuntimeState.volumeLevel; otherwise only the upgrade panel is made visible
                    // here.
                    noLimitCallLayout.setVisibility(View.VISIBLE);
                    noLimitCountText.setText("x" + RuntimeState.volumeLevel);


                } else {
                    upgradeFanLayout.setVisibility(View.VISIBLE);
                }

                // userInfo is assigned only in this callback, so until it finishes sendFansGift
                // returns early.
                userInfo = userInfoBean;
                feePrice = userInfoBean.feePrice;
                noLimitPriceText.setText(String.format(hostContext.getString(R.string.str_min_d), feePrice));
                ImageLoader.loadCircleUrl(headPicView, userInfoBean.headImg);
            }
        });
    }


    /**
     * Sends needFansGiftNum copies of the fan gift to the anchor; it returns without sending
     * unless the gift, the anchor profile and a non-zero count have all loaded.
     */
    private void sendFansGift() {

        // The profile is logged as JSON before the checks, so it is logged even when the method
        // then returns early.
        StackTraceLogger.logTagged("tags", "okhttp=" + new Gson().toJson(userInfo));

        if (fansGift == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (needFansGiftNum == 0) {
            return;
        }

        // onFansJoined is reached only through this callback handed to SendFansGiftHelper.
        SendFansGiftHelper.companion.sendGift(fansGift, false, needFansGiftNum, userInfo, new ClickCallback() {
            @Override
            public void onClick() {
                onFansJoined();
            }
        });
    }

    /**
     * Updates local state first: it sets the room bean's fans flag and posts a "Fans" string on
     * the default EventBus for subscribers. It then sends the auto-join request and opens the
     * success dialog with the loaded values before dismissing this one.
     */
    private void onFansJoined() {
        RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
        org.greenrobot.eventbus.EventBus.getDefault().post("Fans");
        sendJoinFansRequest();

        FansJoinSuccessDialog dialog = new FansJoinSuccessDialog(hostContext, userInfo, fansGift, giftListener, feePrice, linkMinMinutes, needFansGiftNum, linkFansLevel);
        dialog.show();
        dismiss();
    }

    private void sendJoinFansRequest() {
        RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
        roomJoinManageAo.roomId = roomId;
        roomJoinManageAo.userId = UserInfoUtils2.getUserIdString();
        // The current user's id, status 1 and fansAutoJoin true are sent for roomId; only errors
        // are surfaced, as a toast with the server message.
        roomJoinManageAo.status = 1;
        roomJoinManageAo.fansAutoJoin = true;
        RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(hostContext, msg, 0);
            }

            @Override
            public void onSuccess(Map map) {
            }
        });

    }

    /**
     * Gets the anchor's required fan level and minimum call minutes, writes the level into three
     * texts, then chains loadFansRecord; a null result stops the chain and leaves needFansGiftNum
     * at 0.
     */
    private void loadAnchorFansLevel() {
        AnchorLimitFansLevelAo ao = new AnchorLimitFansLevelAo();
        ao.anchorUserId = targetUserId;
        ao.anchorAppId = targetAppId;
        RoomRequests.queryAnchorLimitFansLevel(ao, new RetrofitCallback<AnchorLimitFansLevelBean>() {
            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (anchorLimitFansLevelBean == null) {
                    return;
                }
                linkFansLevel = anchorLimitFansLevelBean.linkFansLevel;
                linkMinMinutes = anchorLimitFansLevelBean.linkMinMinutes;
                microText.setText(String.format(hostContext.getString(R.string.str_call_fans_limit), anchorLimitFansLevelBean.linkFansLevel));
                upgradeLevelText.setText(String.format(hostContext.getString(R.string.str_upgrade_to_Fan_level), anchorLimitFansLevelBean.linkFansLevel));
                noLimitUpgradeLevelText.setText(String.format(hostContext.getString(R.string.str_upgrade_to_Fan_level), anchorLimitFansLevelBean.linkFansLevel));
                // The no-limit panel's upgrade text is struck through; ORing in
                // STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, including the anti-alias
                // flag set just before.
                noLimitUpgradeLevelText.getPaint().setAntiAlias(true);
                noLimitUpgradeLevelText.getPaint().setFlags(noLimitUpgradeLevelText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                loadFansRecord();
            }
        });

    }

    /**
     * Queries the current user's fan record with this anchor and stores the gift count and gold
     * still needed. For example, 3 gifts and level 5 fill str_to_reach_the_Fan_level with 3 and
     * then 5.
     */
    private void loadFansRecord() {

        ServiceLocator.getService(TamiService.class).queryFansRecord(UserInfoUtils2.getUserIdString(), UserInfoUtils2.getAppId(),
                targetUserId, targetAppId, 0, new FansRecordCallback() {
                    @Override
                    public void onFansRecords(QueryFansRecordBean fansRecordBean) {
                        if (fansRecordBean == null) {
                            return;
                        }
                        needFansGiftNum = fansRecordBean.needFansGiftNum;
                        reachLevelText.setText(String.format(hostContext.getString(R.string.str_to_reach_the_Fan_level), fansRecordBean.needFansGiftNum, linkFansLevel));
                        needGold = fansRecordBean.needGold;
                        // needGold is shown as plain digits through string concatenation.
                        gemsText.setText(needGold + "");
                    }
                });


    }

    @Override
    public void show() {
        // Returns early when already showing, so repeated calls do not re-run adjustWindowLayout;
        // exceptions from showing are printed rather than thrown.
        if(isShowing()) {
            return;
        }
        try {
            super.show();
            adjustWindowLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
