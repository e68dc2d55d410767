/*
 * Presents a bottom-anchored sheet that lets the current user raise their fan level with an
 * anchor, either by sending the room's fans gift or, when a free call card applies, by taking a
 * no-limit call. Construction inflates the views and starts three loads. The fans gift is read
 * from RoomManager at once, while the fans record and the anchor info arrive through callbacks,
 * and the anchor info callback then requests the anchor's fan-level limit. Those callbacks fill
 * the shared fields in no fixed order, and sending waits until the gift, the anchor info and a
 * non-zero gift count are all present. A successful send opens FansJoinSuccessDialog with those
 * values and closes this sheet.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SendFansGiftHelper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.dialog.api.UserApi;
import app.room.main.core.ui.chat.FansJoinSuccessDialog;
import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.activity.call.CallFlowManager;
import app.fans.callbacks.FansRecordCallback;
import app.prefs.PrefKeys;
import app.roomapi.RoomRequests;
import app.service.ServiceLocator;
import app.ui.callbacks.ClickCallback;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.StackTraceLogger;

public class FansLevelSendGiftDialog extends Dialog {
    private ImageView upgradeFansImage;
    private TextView upgradeGemsText;
    private TextView upgradeLevelText;
    private Room_GiftBean giftBean;
    private String targetUserId;
    private String targetAppId;
    private UserInfoBean userInfo;
    private TextView anchorNameText;
    /**
     * Anchor's fee price from the info load, used for the price label and handed to the success
     * dialog.
     */
    private int feePrice;
    private int minMinutes;
    /**
     * Fan level the anchor requires, from the limit load; it is 0 until that load returns.
     */
    private int linkFansLevel;
    /**
     * Gold needed to level up, compared with the stored gold balance when the send layout is
     * tapped; it is 0 until the fans record arrives.
     */
    private int needGold;
    private String userId;
    private LinearLayout sendGiftFansLevelLayout;
    private TextView upgradeLevelNoLimitText;
    private TextView priceNoLimitText;
    /**
     * Gift count from the fans record; it is 0 until that record arrives, and sendGift does
     * nothing while it is 0.
     */
    private int needGiftNum;
    private TextView reachLevelText;
    private TextView fansLevelTipsText;
    private Context context;
    /**
     * Callback for the no-limit call choice; it is also handed to the success dialog.
     */
    private ClickCallback sendFansGiftListener;
    private ImageView myHeadImage;
    private FansBadgeView fansBadgeView;
    private ImageView popAvatarImage;
    private LinearLayout descLayout;
    private ConstraintLayout noLimitCallLayout;
    private TextView noLimitCountText;

    public FansLevelSendGiftDialog(@NonNull Context context, String userId, String targetUserId, String targetAppId, ClickCallback sendFansGiftListener) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.userId = userId;
        this.targetUserId = targetUserId;
        this.targetAppId = targetAppId;
        this.sendFansGiftListener = sendFansGiftListener;
        initView();
    }

    /**
     * Asks TamiService for the current user's fans record with the target anchor; a null record
     * leaves the badge, counts and labels unchanged.
     */
    private void loadFansRecord() {
        TamiService service = ServiceLocator.getService(TamiService.class);
        service.queryFansRecord(UserInfoUtils2.getUserIdString(), UserInfoUtils2.getAppId(), targetUserId, targetAppId, 0, new FansRecordCallback() {
            @Override
            public void onFansRecords(QueryFansRecordBean fansRecordBean) {
                if (fansRecordBean == null) {
                    return;
                }
                fansBadgeView.setFansLevel(fansRecordBean.fansLevel, fansRecordBean.fansTitle);
                needGiftNum = fansRecordBean.needFansGiftNum;
                // Both this callback and loadAnchorLimit write this text using the current values
                // of both fields, so whichever finishes last shows the complete pair. For example,
                // needGiftNum 3 arriving before a level 5 limit first shows 3 and 0, then 3 and 5.
                reachLevelText.setText(String.format(context.getString(R.string.str_to_reach_the_Fan_level), needGiftNum, linkFansLevel));
                needGold = fansRecordBean.needGold;
                upgradeGemsText.setText("" + needGold);
            }
        });

    }

    /**
     * Binds all views, loads the user's own avatar, then starts the gift, fans record and anchor
     * info loads. The no-limit click handler is set here, while the send-gift handler waits for
     * the anchor info.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fans_level_send_gift, null);
        setContentView(view);
        descLayout = (LinearLayout) view.findViewById(R.id.ll_desc);
        fansBadgeView = (FansBadgeView) view.findViewById(R.id.fans_badge);
        myHeadImage = (ImageView) view.findViewById(R.id.iv_my_head);
        popAvatarImage = (ImageView) view.findViewById(R.id.iv_pop_avatar);
        anchorNameText = (TextView) view.findViewById(R.id.tv_anchor_user_name);
        fansLevelTipsText = (TextView) view.findViewById(R.id.tv_fans_level_tips_2);
        sendGiftFansLevelLayout = (LinearLayout) view.findViewById(R.id.lin_send_gift_fanslevel);
        reachLevelText = (TextView) view.findViewById(R.id.tv_reach_level);
        upgradeLevelText = (TextView) view.findViewById(R.id.tv_upgrade_level);
        upgradeGemsText = (TextView) view.findViewById(R.id.tv_upgrade_gems);
        upgradeFansImage = (ImageView) view.findViewById(R.id.iv_upgrade_fans);
        noLimitCallLayout = (ConstraintLayout) view.findViewById(R.id.cl_no_limit_call);
        noLimitCountText = (TextView) view.findViewById(R.id.tv_no_limit_count);
        priceNoLimitText = (TextView) view.findViewById(R.id.tv_price_no_limit);
        upgradeLevelNoLimitText = (TextView) view.findViewById(R.id.tv_upgrade_level_no_limit);
        ImageLoader.loadCircleUrl(myHeadImage, UserInfoUtils2.getHeadImg());
        loadRoomGift();
        loadFansRecord();
        loadAnchorUserInfo(userId, targetUserId, targetAppId);
        noLimitCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference flag is written and the callback runs only when a listener
                // exists, but the sheet closes on every accepted tap.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (sendFansGiftListener != null) {
                    SpUtils.put(AppContext.getContext(), PrefKeys.noLimitCall, true);
                    sendFansGiftListener.onClick();
                }
                dismiss();
            }
        });

    }

    /**
     * Reads the fans gift synchronously; a null gift leaves the image empty and giftBean null,
     * which later blocks sendGift.
     */
    private void loadRoomGift() {
        giftBean = RoomManager.getInstance().getFansGift();
        if (giftBean == null) {
            return;
        }
        ImageLoader.loadUrlResized(upgradeFansImage, giftBean.url);
    }

    /**
     * Anchors the window to the bottom at full width; show calls it after the base show has set up
     * the window.
     */
    private void adjustWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Requests the anchor's fan-level limit using the id and app id from the loaded anchor info,
     * then fills the level texts and minMinutes. A null response leaves linkFansLevel at 0.
     */
    private void loadAnchorLimit(UserInfoBean userInfoBean) {
        AnchorLimitFansLevelAo anchorLimitFansLevelAo = new AnchorLimitFansLevelAo();
        anchorLimitFansLevelAo.userId = UserInfoUtils2.getUserIdString();
        anchorLimitFansLevelAo.anchorUserId = userInfoBean.userId;
        anchorLimitFansLevelAo.anchorAppId = userInfoBean.appId;
        RoomRequests.queryAnchorLimitFansLevel(anchorLimitFansLevelAo, new RetrofitCallback<AnchorLimitFansLevelBean>() {
            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (anchorLimitFansLevelBean == null) {
                    return;
                }
                linkFansLevel = anchorLimitFansLevelBean.linkFansLevel;
                fansLevelTipsText.setText("" + linkFansLevel);
                reachLevelText.setText(String.format(context.getString(R.string.str_to_reach_the_Fan_level), needGiftNum, linkFansLevel));
                upgradeLevelText.setText(String.format(context.getString(R.string.str_upgrade_to_Fan_level), linkFansLevel));
                // Stored only to pass on to FansJoinSuccessDialog.
                minMinutes = anchorLimitFansLevelBean.linkMinMinutes;
                upgradeLevelNoLimitText.setText(String.format(context.getString(R.string.str_upgrade_to_Fan_level), anchorLimitFansLevelBean.linkFansLevel));
                upgradeLevelNoLimitText.getPaint().setAntiAlias(true);
                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags, including the
                // anti-aliasing set just above, and draws the no-limit level text struck through.
                upgradeLevelNoLimitText.getPaint().setFlags(upgradeLevelNoLimitText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
        });
    }

    /**
     * Loads the anchor's profile, keeps it in userInfo, and picks which option to show: a free
     * card for this fee and uid reveals the no-limit call block with its count, otherwise the
     * description and send-gift block appear. The limit request is chained from here, so it never
     * runs when this load returns null.
     */
    private void loadAnchorUserInfo(String userId, String targetUserId, String targetAppId) {
        Room_UserEditAo Room_UserEditAo = new Room_UserEditAo();
        Room_UserEditAo.anchorUserId = targetUserId;
        Room_UserEditAo.anchorAppId = targetAppId;
        UserApi.queryAnchorInfo(Room_UserEditAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean == null) {
                    return;
                }
                userInfo = userInfoBean;
                CallFlowManager callFlowStatus = CallFlowManager.manager;
                if (callFlowStatus.isFreeCardAvailable("", userInfoBean.feePrice, userInfoBean.uid)) {
                    noLimitCallLayout.setVisibility(View.VISIBLE);
                    noLimitCountText.setText("x" + RuntimeState.volumeLevel);
                } else {
                    descLayout.setVisibility(View.VISIBLE);
                    sendGiftFansLevelLayout.setVisibility(View.VISIBLE);

                }
                feePrice = userInfoBean.feePrice;
                priceNoLimitText.setText(String.format(context.getString(R.string.str_min_d), feePrice));
                loadAnchorLimit(userInfoBean);
                anchorNameText.setText(userInfoBean.nickname);
                ImageLoader.loadCircleUrl(popAvatarImage, userInfoBean.headImg);
                // The send-gift tap handler is attached only after the anchor info loads, so taps
                // before then do nothing.
                sendGiftFansLevelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        try {
                            // Compares against the locally stored gold balance. For example,
                            // needGold 500 with gold 300 opens recharge instead of sending. Any
                            // exception during the check or the send is printed, and the tap
                            // then has no effect.
                            if (needGold > UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.gold) {
                                SendFansGiftHelper.companion.showBuyAndExchange();
                            } else {
                                sendGift();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    private void sendGift() {
        // Logs the anchor info as JSON before the checks, so it is logged even when the send is
        // skipped.
        StackTraceLogger.logTagged("tags", "okhttp=" + new Gson().toJson(userInfo));
        // Each guard returns silently: no fans gift, no anchor info, or a gift count still 0
        // because the fans record has not arrived.
        if (giftBean == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (needGiftNum == 0) {
            return;
        }
        // Hands the gift, the needed count and the anchor info to SendFansGiftHelper; its callback
        // opens the success dialog.
        SendFansGiftHelper.companion.sendGift(giftBean, false, needGiftNum, userInfo, new ClickCallback() {
            @Override
            public void onClick() {
                openSendGiftDialog();
            }
        });
    }

    /**
     * Shows the success dialog with the collected values first, then dismisses this sheet.
     */
    private void openSendGiftDialog() {
        new FansJoinSuccessDialog(context, userInfo, giftBean, sendFansGiftListener, feePrice, minMinutes, needGiftNum, linkFansLevel).show();
        dismiss();
    }

    @Override
    public void show() {
        // Window attributes are applied only after the base show, and any exception is printed
        // rather than thrown.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            adjustWindow();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
