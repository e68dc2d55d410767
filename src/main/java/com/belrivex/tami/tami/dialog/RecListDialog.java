/*
 * Shows a full-width dialog with a horizontal list of recommended rooms, two at a time, and starts
 * a free or paid call when a card is tapped. loadRooms queries up to 30 rooms whose link price
 * fits the user's gold or free-card price. It shows the first two and keeps the rest in
 * pendingRooms. The refresh button takes the next two from that queue and queries again once fewer
 * than two remain. Each tap records an analytics event, opens the live screen through the call
 * services, and dismisses the dialog.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.activity.call.CallFlowManager;
import app.net.TamiApi;
import app.service.ServiceLocator;
import app.tami.ui.BaseDialog;
import app.tami.ui.SpacingItemDecoration;
import app.ui.callbacks.ClickCallback;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecListDialog extends BaseDialog {

    /**
     * Activity that the constructor takes from its context; the call flow and live-screen launch
     * in the adapter's click handler use it.
     */
    private Activity activity;

    @Override
    public int getWidth() {
        return RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public RecListDialog(@NonNull Context context) {
        super(context, true);
        activity = (Activity) context;
    }

    public List<TamiRoomBean> rooms = new ArrayList<>();
    /**
     * Queue of fetched rooms not yet shown; loadRooms replaces it and both the refresh handler and
     * loadRooms take rooms from its front.
     */
    private List<TamiRoomBean> pendingRooms = new ArrayList<>();

    @Override
    public void initViews() {

        loadRooms();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        int dp6 = ScreenUtils.dp2px(AppContext.getContext(), 6);
        recyclerView.addItemDecoration(new SpacingItemDecoration(dp6, dp6, 0, 0));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a queue of 3 after the first load of 5, the first refresh shows rooms 2 and
                // 3 and leaves 1 queued. The next refresh finds fewer than two and queries again.
                if (pendingRooms.size() >= 2) {
                    List<TamiRoomBean> newList = new ArrayList<>();
                    newList.add(pendingRooms.get(0));
                    newList.add(pendingRooms.get(1));
                    adapter.setNewData(newList);
                    pendingRooms.remove(0);
                    pendingRooms.remove(0);
                } else {
                    loadRooms();
                }
            }
        });
    }


    /**
     * 加载推荐房间列表
     */
    private void loadRooms() {


        // Request for up to 30 rooms for the current user.
        CommonAo ao = new CommonAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageSize = 30;

        // The price limit is the larger of the free-card link price and the user's gold; if they
        // are equal, the free-card price is used.
        int freeCardLinkPrice = ServiceLocator.getService(TamiService.class).getFreecardlinkPrice();

        if (freeCardLinkPrice < UserInfoUtils2.getGold()) {
            // If the gold value's text does not parse as an int, the limit falls back to the
            // free-card price.
            try {
                ao.linkPriceLimit = Integer.parseInt(UserInfoUtils2.getGold() + "");
            } catch (Exception ex) {
                ao.linkPriceLimit = freeCardLinkPrice;
            }
        } else {
            ao.linkPriceLimit = freeCardLinkPrice;
        }

        // Only onSuccess is handled here, so a failed query leaves the current list and queue as
        // they are.
        TamiApi.queryRooms(ao, new RetrofitCallback<List<TamiRoomBean>>() {
            @Override
            public void onSuccess(List<TamiRoomBean> TamiRoomBeans) {
                // An empty or null result hides grop1 and shows group2 in its place.
                if (TamiRoomBeans == null || TamiRoomBeans.size() == 0) {
                    findViewById(R.id.grop1).setVisibility(View.GONE);
                    findViewById(R.id.group2).setVisibility(View.VISIBLE);
                } else {
                    // The returned list itself becomes the queue, and the two shown rooms are
                    // removed from it. With a single room, it is shown and also stays queued, so
                    // the next refresh runs a fresh query.
                    pendingRooms = TamiRoomBeans;
                    if (pendingRooms.size() >= 2) {
                        List<TamiRoomBean> newList = new ArrayList<>();
                        newList.add(pendingRooms.get(0));
                        newList.add(pendingRooms.get(1));
                        adapter.setNewData(newList);
                        pendingRooms.remove(0);
                        pendingRooms.remove(0);
                    } else {
                        adapter.setNewData(TamiRoomBeans);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reclist;
    }

    @Override
    public void show() {

        // Any exception from showing is swallowed; the show event is then not tracked and the
        // window background is not set.
        try {
            super.show();
            UserBehaviorTracker.getInstance().trackEventDefault("RecListDialogShow", null);
            getWindow().setBackgroundDrawableResource(R.color.black_50);
        } catch (Exception e) {
        }
    }


    /**
     * Binds one room card: avatar, name, age, video marker, badges, free-call icon, income,
     * per-minute price, online state and the tap action.
     */
    public BaseQuickAdapter<TamiRoomBean, BaseViewHolder> adapter = new BaseQuickAdapter<TamiRoomBean, BaseViewHolder>(R.layout.item_anchor_popular_list_rec) {


        @Override
        public void convert(@NonNull BaseViewHolder helper, final TamiRoomBean room) {

            ImageView ivHead = helper.getView(R.id.iv_head_pic);
            // With an empty headImg the large avatar is not loaded, so the view keeps whatever it
            // showed before.
            if(!TextUtils.isEmpty(room.headImg)) {
                ImageLoader.loadRoundedUrlWithDp(ivHead, room.headImg, 16);
            }

            helper.setText(R.id.tv_name, room.nickName);
            helper.setText(R.id.tv_age, room.age + "");


            // 头像图
            ImageView ivHeadSmall = helper.getView(R.id.iv_head_small);

            // The video marker view is visible only for rooms with a videoUrl; the small avatar is
            // loaded from headImg either way.
            if (TextUtils.isEmpty(room.videoUrl)) {
                helper.getView(R.id.iv_simpleview).setVisibility(View.INVISIBLE);
                ImageLoader.loadUrlResized(ivHeadSmall, room.headImg);
                helper.getView(R.id.iv_simpleview).setVisibility(View.GONE);
            } else {
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_simpleview);
                simpleDraweeView.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlResized(ivHeadSmall, room.headImg);
            }

            // 小火箭
            SimpleDraweeView ivDrawLink = helper.getView(R.id.iv_xiaohuojian);
            if (room.isSuperAnchor) {
                ivDrawLink.setVisibility(View.VISIBLE);
            } else {
                ivDrawLink.setVisibility(View.GONE);
            }

            // 免费图标
            if (room.getFreeCardState()) {
                helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
            } else {
                helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
            }

            // 在线状态
            helper.getView(R.id.ll_parent_online).setVisibility(View.GONE);

            // Only incomes above 1000 are divided by 1000 and suffixed with "K"; exactly 1000 is
            // shown as "1000".
            if (room.income > 1000) {
                helper.setText(R.id.tv_coins, (room.income / 1000) + "K");
            } else {
                helper.setText(R.id.tv_coins, room.income + "");
            }

            // 和别人连线需要的 金币
            helper.setText(R.id.tv_link_price, room.price + "/min");

            // Tapping a card chooses the free-card path when getFreeCardByCallStrategy allows it
            // for the "Popular" source, and the paid call flow otherwise.
            helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Free path: tracks the click with isFree "true", marks the free card as used
                    // for "Popular", and opens the live screen by uid at once. Exceptions on this
                    // path are swallowed.
                    if (room.getFreeCardByCallStrategy("Popular", room.uid)) {

                        try {
                            HashMap<String, String> kvs = new HashMap<>();
                            kvs.put("status", String.valueOf(room.status));
                            kvs.put("uid", room.uid);
                            kvs.put("appId", room.appId);
                            kvs.put("isFree", "true");
                            UserBehaviorTracker.getInstance().trackEventDefault("RecListDialogClick", kvs);
                            ServiceLocator.getService(TamiService.class).setUserFreeCard("Popular");
                            ServiceLocator.getService(IArgoraService.class).goLiveActivity(activity, room.uid, "FromMySelfCall");
                        } catch (Exception e) {

                        }
                    } else {
                        // Paid path: price is parsed as an int and passed with userId to the call
                        // flow. The click is tracked with isFree "false" and the live screen
                        // opened by uid only when the flow calls back.
                        CallFlowManager.manager.startCall(room.userId, room.appId, activity, Integer.parseInt(room.price), room.headImg, room.nickName, new ClickCallback() {
                            @Override
                            public void onClick() {
                                HashMap<String, String> kvs = new HashMap<>();
                                kvs.put("status", String.valueOf(room.status));
                                kvs.put("uid", room.uid);
                                kvs.put("appId", room.appId);
                                kvs.put("isFree", "false");
                                UserBehaviorTracker.getInstance().trackEventDefault("RecListDialogClick", kvs);
                                ServiceLocator.getService(IArgoraService.class).goLiveActivity(activity, room.uid, "FromMySelfCall");
                            }
                        });
                    }
                    // The dialog closes as soon as either path starts, without waiting for the
                    // paid flow's callback.
                    dismiss();
                }
            });


            // The top-left badge is shown only when starFlag is 0.
            if (room.starFlag == 0) {
                helper.getView(R.id.ll_top_left).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_top_left).setVisibility(View.GONE);
            }


            // 状态
            int status = room.status;
            // Status 0 shows online, 1 busy, 2 offline and 4 live; 0 and 4 share the online dot.
            // Any other value changes neither the text nor the dot.
            switch (status) {
                case 0: {
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_online));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
                }
                case 2: {
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_offline));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                    break;
                }
                case 4: {
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_live));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
                }
                case 1: {
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_busy));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                    break;
                }
            }

        }

    };
}
