/*
 * A bottom-anchored dialog that shows a tips text, the fan level the room's seat requires, how
 * many fan gifts and how much gold reach it, and a button that sends those gifts. onCreate runs
 * initViews, which binds the views, takes the fan gift from RoomManager, wires the send button and
 * then starts two independent async loads. loadFansRecord fills the shared fields needFansGiftNum,
 * seatFansLevel and needGold, which the send click reads later. loadAnchorInfo fills the anchor
 * avatar and name. show() skips a second show and applies the full-width bottom window layout.
 */
package com.obnotro.app.room.room.chat;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SendFansGiftHelper;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.FansDialogBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.api2.RoomService2;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.service.ServiceLocator;
import app.util.ImageLoader;
import app.fans.callbacks.FansRecordCallback;
import app.base.AppContext;

public class TakeMicroFansLevelLimitDialog extends Dialog {

    private Context context;
    private ImageView avatarImage;
    private ImageView myHeadImage;
    private ImageView upgradeFansImage;
    private TextView anchorNameText;
    private FansBadgeView fansBadge;
    private TextView reachLevelText;
    private TextView upgradeLevelText;
    private TextView upgradeGemsText;

    private Room_GiftBean giftBean;
    private LinearLayout sendGiftLayout;
    private String userId;
    private String appId;
    private String tips;
    /**
     * These three are set only by loadFansRecord's callback; until it returns they hold 0, and the
     * send click uses whatever values they have at click time.
     */
    private int needFansGiftNum;
    private int seatFansLevel;
    private int needGold;

    /**
     * A null tips is shown as an empty string in initViews rather than passed to setText.
     */
    public TakeMicroFansLevelLimitDialog(@NonNull Context context, String tips) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.tips = tips;
    }

    private void loadFansRecord() {

        // The queried user and app are the room owner's userId and appId, which initViews assigns
        // just before calling this, so this call must follow those assignments.
        ServiceLocator.getService(TamiService.class).queryFansRecord( UserInfoUtils2.getUserIdString(),  UserInfoUtils2.getAppId(), userId,  appId, 1, new FansRecordCallback() {
            @Override
            public void onFansRecords(QueryFansRecordBean queryFansRecordBean) {
                // A null record leaves the level texts, badge and gem count as the layout defines
                // them.
                if (queryFansRecordBean == null) {
                    return;
                }
                needFansGiftNum = queryFansRecordBean.needFansGiftNum;
                seatFansLevel = queryFansRecordBean.seatFansLevel;

                // The format string takes the gift count first and the level second, e.g.
                // needFansGiftNum 5 and seatFansLevel 3 fill its two placeholders as 5 then 3.
                reachLevelText.setText(String.format(context.getString(R.string.str_to_reach_the_Fan_level), queryFansRecordBean.needFansGiftNum, seatFansLevel));
                upgradeLevelText.setText(String.format(context.getString(R.string.str_upgrade_to_Fan_level), seatFansLevel));
                fansBadge.setFansLevel(queryFansRecordBean.fansLevel, queryFansRecordBean.fansTitle);
                needGold = queryFansRecordBean.needGold;
                upgradeGemsText.setText(needGold + "");

            }
        });
    }
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_take_micro_fans_level_limit, null);
        setContentView(view);
        avatarImage = view.findViewById(R.id.iv_pop_avatar);
        anchorNameText = view.findViewById(R.id.tv_anchor_user_name);
        fansBadge = view.findViewById(R.id.fans_badge);

        myHeadImage = view.findViewById(R.id.iv_my_head);
        upgradeFansImage = view.findViewById(R.id.iv_upgrade_fans);
        reachLevelText = view.findViewById(R.id.tv_reach_level);
        upgradeLevelText = view.findViewById(R.id.tv_upgrade_level);
        upgradeGemsText = view.findViewById(R.id.tv_upgrade_gems);

        // Without a configured fan gift initViews stops here, so the tips text, the send click
        // handler and both network loads are all skipped.
        giftBean = RoomManager.getInstance().getFansGift();
        if(giftBean==null){
            return;
        }
        ImageLoader.loadUrlResized(upgradeFansImage, giftBean.url);
        ImageLoader.loadCircleUrl(myHeadImage, UserInfoUtils2.getHeadImg());
        sendGiftLayout = view.findViewById(R.id.lin_send_gift_fanslevel);
        userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        appId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        sendGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断金币是否充足
                if (needGold > UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.gold) {
                    SendFansGiftHelper.companion.showBuyAndExchange();
                    return;
                }
                dismiss();

                // Sends needFansGiftNum copies of the fan gift toward seatFansLevel, using the
                // values from the last fan record.
                SendFansGiftHelper.companion.sendFansGift(giftBean, true, needFansGiftNum, seatFansLevel);
            }
        });

        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(tips==null?"":tips);

        loadFansRecord();
        loadAnchorInfo();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to
        // content, pinned to the bottom.
        wl.width = -1;
        wl.height = -2;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private void loadAnchorInfo() {
        RoomAo ao = new RoomAo();
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.appId = AppConfig.getCurrentAppId();
        RoomService2.getInstance().getFansDialog(ao, new RetrofitCallback<FansDialogBean>() {
            @Override
            public void onSuccess(FansDialogBean fansDialogBean) {
                // A null result leaves the layout's avatar and name; the name is replaced only
                // when the response carries one.
                if (fansDialogBean == null) {
                    return;
                }
                ImageLoader.loadFillAvatarUrl(avatarImage, fansDialogBean.anchorHeadImg, 0);
                if (fansDialogBean.anchorNickName != null) {
                    anchorNameText.setText(fansDialogBean.anchorNickName);
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        // Returns early if already visible, so repeated calls neither re-add the window nor reset
        // its layout.
        if (isShowing()) {
            return;
        }
        // An exception thrown while showing is printed and swallowed, and setWindowLayout is then
        // skipped, so a failed show does not crash the caller.
        try {
            super.show();
            //修改显示layout
            setWindowLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
