/*
 * Binds a mixed RecyclerView list of anchor cards and two full-width tip rows; each of the view
 * types 10001, 10002 and 10003 is mapped to its own layout in the constructor. convert fills a
 * card from its TamiRoomBean, first forcing status to 0 for non-VIP users, and wires the call
 * button and the card tap; the tip row shows the user's level and avatar and can be closed for the
 * day; the filter row shows its text only at adapter position 0. onAttachedToRecyclerView gives
 * cards one grid span and the other rows the full width. Partial rebinds through the payload form
 * of onBindViewHolder refresh only the in-room and online views, using
 * RuntimeState.anchorStatusMap and the same updateInRoomState and updateOnlineStatus helpers that
 * convert uses.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.ColorTextView;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.mine.edit.EditUserInfoActivity;

import app.activity.ActivityTracker;
import app.activity.call.CallFlowManager;
import app.effect.EffectRenderer;
import app.service.ServiceLocator;
import app.ui.callbacks.ClickCallback;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.EntryRoomLimiter;
import app.util.ImageLoader;
import app.util.StackTraceLogger;
import app.common.ClickUtils;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnchorPopularAdapter  extends BaseMultiItemQuickAdapter<TamiRoomBean, BaseViewHolder> {


    /**
     * Each bean's item type must be one of these three keys for convert's switch to fill its row.
     */
    public AnchorPopularAdapter(List<TamiRoomBean> data) {
        super(data);
        addItemType(10001, R.layout.item_anchor_popular_list);
        addItemType(10002, R.layout.item_anchcor_popular_tips);
        addItemType(10003, R.layout.item_anchcor_filter_tips);
    }


    @Override
    public void convert(BaseViewHolder helper, final TamiRoomBean item) {
        // Writes status 0 into the bean itself, not only into the view, so for non-VIP users both
        // the call click and the online label treat every anchor as status 0, and the changed
        // value stays in the list data.
        if (!UserInfoUtils2.isVip()) {
            item.status = 0;
        }
        switch (helper.getItemViewType()) {
            case 10001:
                ImageView ivExampleHost = helper.getView(R.id.iv_example_host);
                ImageLoader.loadRoundedUrlWithDp(helper.getView(R.id.iv_head_pic), item.headImg, 16);
                helper.setText(R.id.tv_name, item.nickName);
                helper.setText(R.id.tv_age, String.valueOf(item.age));
                ImageView ivHeadSmall = helper.getView(R.id.iv_head_small);
                // With no video URL the overlay view ends up GONE (it is first set INVISIBLE);
                // with a URL it is shown and loads the ring drawable over the cover.
                if (TextUtils.isEmpty(item.videoUrl)) {
                    helper.getView(R.id.iv_simpleview).setVisibility(View.INVISIBLE);
                    ImageLoader.loadUrlWithPlaceholder(ivHeadSmall, item.cover, R.drawable.iv_head_samll_round);
                    helper.getView(R.id.iv_simpleview).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_simpleview).setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithPlaceholder(ivHeadSmall, item.cover, R.drawable.iv_head_samll_round);
                    SimpleDraweeView mSimpleview = helper.getView(R.id.iv_simpleview);
                    ImageLoader.loadFrescoResource(R.drawable.iv_head_quan_small, mSimpleview);
                }
                SimpleDraweeView ivXiaohuojian = helper.getView(R.id.iv_xiaohuojian);
                ImageLoader.loadFrescoResource(R.drawable.iv_xiaohuojian_new, ivXiaohuojian);
                View mSeView = helper.getView(R.id.view_se_bg);
                // The super-anchor badge and its background are always shown or hidden together.
                if (item.isSuperAnchor) {
                    ivXiaohuojian.setVisibility(View.VISIBLE);
                    mSeView.setVisibility(View.VISIBLE);
                }else {
                    mSeView.setVisibility(View.GONE);
                    ivXiaohuojian.setVisibility(View.GONE);
                }
                // Values above 1000 are divided by 1000 and get a "K" suffix, so exactly 1000 is
                // shown unscaled.
                if (item.income > 1000) {
                    helper.setText(R.id.tv_coins, String.valueOf(item.income / 1000) + "K");
                } else {
                    helper.setText(R.id.tv_coins, String.valueOf(item.income));
                }
                // The price and the bottom-left label are visible only to VIP users, but the price
                // text below is set either way.
                if (!UserInfoUtils2.isVip()) {
                    helper.getView(R.id.tv_link_price).setVisibility(View.GONE);
                    helper.getView(R.id.tv_bean_bottom_left).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_link_price).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_bean_bottom_left).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_link_price, item.price + "/min");
                helper.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtils counts as too fast are ignored.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // Status 0: if the free-card strategy applies to this anchor, the free
                        // card is marked as used and the live screen opens directly; otherwise the
                        // paid call flow runs and opens the live screen in its callback. The price
                        // must be an integer string, because it is parsed here.
                        if (item.status == 0) {
                            if (item.getFreeCardByCallStrategy("Popular",item.vsId)) {
                                try {
                                    ServiceLocator.getService(TamiService.class).setUserFreeCard("Popular");
                                    ServiceLocator.getService(IArgoraService.class).goLiveActivity((Activity) mContext, item.vsId, "FromMySelfCall");
                                } catch (Exception e) {
                                }
                            }else {
                                CallFlowManager.manager.startCall(item.userId, item.appId, (Activity) mContext, Integer.parseInt(item.price), item.headImg, item.nickName, new ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        ServiceLocator.getService(IArgoraService.class).goLiveActivity((Activity) mContext, item.vsId, "FromMySelfCall");
                                    }
                                });
                            }
                        } else if (item.status == 1) {
                            // Status 1 and status 2 only show a toast; any other status does
                            // nothing on tap.
                            ToastUtils.show(R.string.str_the_girl_is_busy);
                        } else if (item.status == 2) {
                            ToastUtils.show(R.string.str_the_girl_is_offline);
                        }
                    }
                });
                // The call icon switches to the free-call drawable when the same free-card check
                // used on click passes.
                if (item.getFreeCardByCallStrategy("Popular",item.vsId)) {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
                }else {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
                }

                helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no media overlay the card always opens the personal page.
                        // Otherwise, in session version 2, an anchor in a room with no password
                        // that passes EntryRoomLimiter enters the room directly and returns; every
                        // other case falls through to the checks below.
                        if (!RuntimeState.isMediaOverlayShown()) {
                            ActivityMgr.startPersonal(mContext, item.userId, false, item.appId, "Popular");
                        } else {
                            if (2 == RuntimeState.sessionVersion && RuntimeState.anchorStatusMap.containsKey(item.getId())) {
                                AnchorInRoomStatus roomStatus = RuntimeState.anchorStatusMap.get(item.getId());
                                if (null != roomStatus && !TextUtils.isEmpty(roomStatus.roomId)) {
                                    if (EntryRoomLimiter.Companion.canEnterRoom(roomStatus.roomId)) {
                                        // Because of this check, the password argument passed to
                                        // enterRoom is always false.
                                        if (!TextUtils.equals(roomStatus.needPassword,  "1")) {
                                            ServiceLocator.getService(RoomService.class).enterRoom((Activity) mContext, roomStatus.roomId, 1, "1".equals(roomStatus.needPassword));
                                            return;
                                        }
                                    }
                                }
                            }
                            // With no video URL the personal page opens; with one, a video pager
                            // opens on a one-item list built from this card.
                            if (TextUtils.isEmpty(item.videoUrl) || !RuntimeState.isMediaOverlayShown()) {
                                ActivityMgr.startPersonal(mContext, item.userId, false, item.appId, "Popular");
                            }else {
                                // The cover is sent as headImg and vsId as uid; the bean and a
                                // one-element list holding it go as JSON extras under "nowItem"
                                // and "list".
                                QueryStatusListBean data = new QueryStatusListBean();
                                data.userId = item.userId;
                                data.uid = item.vsId;
                                data.headImg = item.cover;
                                data.appId = item.appId;
                                List<QueryStatusListBean> list = new ArrayList<>();
                                list.add(data);
                                Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                                intent.putExtra("nowItem", new Gson().toJson(data));
                                intent.putExtra("list", new Gson().toJson(list));
                                ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                                RuntimeState.draftText = "AnchorPopularAdapter";
                            }
                        }

                    }
                });

                // The example-host icon is hidden only when starFlag is 0.
                ivExampleHost.setVisibility(item.starFlag == 0 ? View.GONE : View.VISIBLE);
                // Room state is shown only in session version 2; any other version passes null,
                // which restores the default card layout.
                if (2 == RuntimeState.sessionVersion) {
                    CamdyImageView inPartyView = (CamdyImageView) helper.getView(R.id.iv_in_party);
                    EffectRenderer.loadResourceInto(R.drawable.icon_in_party, inPartyView);
                    updateInRoomState(helper, RuntimeState.anchorStatusMap.get(item.getId()));
                } else {
                    updateInRoomState(helper, null);
                }

                // updateInRoomState has just set this visibility, so the online label is filled
                // only when the anchor is not shown as being in a room. Statuses other than 0, 1,
                // 2 and 4 leave the label and the dot unchanged.
                if (helper.getView(R.id.ll_top_left).getVisibility() == View.VISIBLE) {
                    switch (item.status) {
                        case 0:
                            helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_online));
                            helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                            break;
                        case 1:
                            helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_busy));
                            helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                            break;
                        case 2:
                            helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_offline));
                            helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                            break;
                        case 4:
                            helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_live));
                            helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                            break;
                    }
                }
                StackTraceLogger.logTagged("position", "chilCount  " + getRecyclerView().getChildCount());
                break;
            case 10002:
                ColorTextView honourable = helper.getView(R.id.tv_honourable);
                // The level is read from the registered user's info and appended after "Lv".
                honourable.setText(mContext.getText(R.string.str_honourable) + " Lv " + UserInfoUtils2.getRegisterBean(mContext).userInfo.level);
                RadiusImageView ivHead = helper.getView(R.id.iv_avatar);
                ImageLoader.loadGenderAvatarUrl(ivHead, UserInfoUtils2.getRegisterBean(mContext).userInfo.headImg, UserInfoUtils2.getRegisterBean(mContext).userInfo.sex);
                helper.getView(R.id.view_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, EditUserInfoActivity.class));
                    }
                });
                // The index is found once at bind time and captured by the listener; the close
                // button gets a listener only when the tip is not at data index 0.
                final int index = indexOfItem(item);
                if (index > 0) {
                    helper.getView(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After removing the item, sets a flag keyed by "hasCloseTipToday"
                            // plus year/month/day. The parts are not zero-padded, and the month is
                            // shifted up from Calendar's zero-based value.
                            mData.remove(item);
                            Calendar calendar = Calendar.getInstance();
                            String year = "" + calendar.get(Calendar.YEAR);
                            String month = "" + (calendar.get(Calendar.MONTH) + 1);
                            String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                            String postData = year + "/" + month + "/" + day;
                            SpUtils.putBoolean(mContext, "hasCloseTipToday" + postData, true);
                            // Adapter positions are data indexes plus the header count.
                            notifyItemRemoved(index + getHeaderLayoutCount());
                            // After the removal, the items from index to the end number size minus
                            // index: with 5 items and index 2, the size becomes 4 and the 2 items
                            // at 2 and 3 are rebound.
                            notifyItemRangeChanged(index + getHeaderLayoutCount(), mData.size() - index);
                        }
                    });
                }

                break;
            case 10003:
                TextView textView = helper.getView(R.id.no_users);
                // Adapter position 0 counts headers too, so the text shows only when this row is
                // the very first row of the adapter.
                if (helper.getAdapterPosition() == 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Linear search using equals; returns the first match, or -1 if the item is not in mData.
     */
    private int indexOfItem(TamiRoomBean item) {
        int index = 0;
        for (TamiRoomBean model : mData) {
            if (model.equals(item)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span rule is installed only for a GridLayoutManager; other layout managers keep
        // their own sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) manager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, cards take 1 span each (two per row) and tip rows
                    // take 2 (the full width).
                    return getItemViewType(position) == 10001 ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }


    /**
     * A null status or a room that needs a password restores the default card: status corner and
     * call button visible, live and party marks hidden. Any other status hides the status corner
     * and shows either the live marks (isLive) or the party mark; the call button stays visible in
     * both cases.
     */
    private void updateInRoomState(BaseViewHolder helper, AnchorInRoomStatus status) {
        if (status == null || TextUtils.equals(status.needPassword, "1")) {
            helper.getView(R.id.ll_top_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_call).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_in_live).setVisibility(View.GONE);
            helper.getView(R.id.iv_in_live).setVisibility(View.GONE);
            helper.getView(R.id.ll_in_party).setVisibility(View.INVISIBLE);
        } else {
            if (status.isLive()) {
                helper.getView(R.id.ll_in_party).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_in_live).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_in_live).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_in_party).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_in_live).setVisibility(View.GONE);
                helper.getView(R.id.iv_in_live).setVisibility(View.GONE);
            }
            helper.getView(R.id.ll_top_left).setVisibility(View.GONE);
            helper.getView(R.id.iv_call).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position, List<Object> payloads) {
        // With no payloads the full two-argument bind runs, which ends in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        try {
            // The first form expects the first payload to be a List whose first element is a
            // String. Any other shape throws, the exception is caught, and the second form is
            // tried.
            if (((String) ((List) payloads.get(0)).get(0)).equals(EventBusBaseData.ANCHOR_INROOM_STATUS_CHANGE) && 2 == RuntimeState.sessionVersion) {
                TamiRoomBean bean = mData.get(position - getHeaderLayoutCount());
                updateInRoomState(holder, RuntimeState.anchorStatusMap.get(bean.getId()));
                updateOnlineStatus(holder, bean, bean.status);
                return;
            }
        } catch (Exception e) {
        }
        // a String payload carries the new online status
        try {
            // The second form expects a numeric string. Non-VIP users get 0, stored on the bean as
            // convert also does; a parse or cast failure is caught and nothing changes.
            Integer integer = Integer.parseInt((String) payloads.get(0));
            Integer status = UserInfoUtils2.isVip() ? integer : 0;
            TamiRoomBean bean = mData.get(position - getHeaderLayoutCount());
            bean.status = status;
            updateOnlineStatus(holder, bean, status);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same label and dot mapping as convert; statuses 0 and 4 also refresh the call icon
     * for the free-card state, while 1 and 2 leave the icon as it is.
     */
    private void updateOnlineStatus(BaseViewHolder helper, TamiRoomBean item, int status) {
        switch (status) {
            case 0:
                helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_online));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                if (item.getFreeCardByCallStrategy("Popular",item.vsId)) {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
                }else {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
                }

                break;
            case 1:
                helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_busy));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                break;
            case 2:
                helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_offline));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                break;
            case 4:
                helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_live));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                if (item.getFreeCardByCallStrategy("Popular",item.vsId)) {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
                }else {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
                }
                break;
        }
    }
}
