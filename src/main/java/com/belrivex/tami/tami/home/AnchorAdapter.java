/*
 * Binds each TamiRoomBean to one grid cell: avatar, cover, name, age, earnings, per-minute price,
 * call button and an online-status label with a dot. A full bind runs convert. onBindViewHolder
 * with a non-empty payload updates only the in-party overlay, or the status and call icon, and
 * reads the item from the fragment's adapter by position. Both paths read shared global state:
 * roomType and extraMap in AppState, and the VIP flag in UserInfoStore. A change to any of these
 * shows only after a rebind or a payload notification. Taps on ll_parent are handed to
 * ItemClickListener, which reaches this adapter's context through contextOf.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.effect.EffectRenderer;
import app.state.AppState;
import app.state.UserInfoStore;
import app.util.ImageLoader;
import lib.app.module.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.home.data.TamiRoomBean;

import java.util.List;

public class AnchorAdapter extends BaseQuickAdapter<TamiRoomBean, BaseViewHolder> {

    /**
     * Kept so ItemClickListener can start screens from the fragment's activity, and so both bind
     * paths can read the fragment's context and its adapter data.
     */
    public final AnchorStarFragment fragment;

    public AnchorAdapter(final AnchorStarFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    // Gives the item click listener access to the adapter's context
    public static Context contextOf(AnchorAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, TamiRoomBean item) {

        ImageView iv_example_host = helper.getView(R.id.iv_example_host);
        ImageLoader.loadRoundedUrlWithDp(helper.getView(R.id.iv_head_pic), item.headImg, 16);
        helper.setText(R.id.tv_name, item.nickName);
        helper.setText(R.id.tv_age, String.valueOf(item.age));
        ImageView iv = (ImageView) helper.getView(R.id.iv_head_small);
        // With no video URL, only the cover is loaded and the overlay is hidden; the INVISIBLE set
        // is at once replaced by GONE, so the overlay takes no space. With a video URL, the
        // overlay is shown over the cover with its own drawable.
        if (TextUtils.isEmpty(item.videoUrl)) {
            helper.getView(R.id.iv_simpleview).setVisibility(View.INVISIBLE);
            ImageLoader.loadUrlWithPlaceholder(iv, item.cover, R.drawable.iv_head_samll_round);
            helper.getView(R.id.iv_simpleview).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_simpleview).setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(iv, item.cover, R.drawable.iv_head_samll_round);
            SimpleDraweeView iv_simpleview = (SimpleDraweeView) helper.getView(R.id.iv_simpleview);
            ImageLoader.loadFrescoResource(R.drawable.iv_head_quan_small, iv_simpleview);
        }

        // The image is loaded on every bind; only its visibility depends on isSuperAnchor. Both
        // branches set both views, so a recycled cell never keeps the previous item's state.
        SimpleDraweeView iv_xiaohuojian = helper.getView(R.id.iv_xiaohuojian);
        ImageLoader.loadFrescoResource(R.drawable.iv_xiaohuojian_new, iv_xiaohuojian);
        View view_se_bg = helper.getView(R.id.view_se_bg);

        if (item.isSuperAnchor) {
            iv_xiaohuojian.setVisibility(View.VISIBLE);
            view_se_bg.setVisibility(View.VISIBLE);
        } else {
            view_se_bg.setVisibility(View.GONE);
            iv_xiaohuojian.setVisibility(View.GONE);
        }

        // Hidden for every item in this adapter.
        helper.getView(R.id.ll_parent_online).setVisibility(View.GONE);

        // Amounts above 1000 are shown in whole thousands using integer division: 1999 becomes
        // "1K" and 25400 becomes "25K". Exactly 1000 falls through and is shown as "1000".
        if (item.income > 1000) {
            helper.setText(R.id.tv_coins, String.valueOf(item.income / 1000) + "K");
        } else {
            helper.setText(R.id.tv_coins, String.valueOf(item.income));
        }

        helper.setText(R.id.tv_link_price, item.price + "/min");

        // The same check is repeated in the payload path, so a status update also refreshes the
        // call icon.
        if (item.getFreeCardState()) {
            helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
        } else {
            helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
        }

        helper.getView(R.id.ll_parent).setOnClickListener(new ItemClickListener(this, item));

        // starFlag 0 shows the top-left block and hides iv_example_host; any other value does the
        // reverse.
        helper.getView(R.id.ll_top_left).setVisibility(item.starFlag == 0 ? View.VISIBLE : View.GONE);
        iv_example_host.setVisibility(item.starFlag == 0 ? View.GONE : View.VISIBLE);

        // Users who are not VIP see neither the per-minute price nor tv_bean_bottom_left.
        if (!UserInfoStore.isVip()) {
            helper.getView(R.id.tv_link_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_bean_bottom_left).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_link_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_bean_bottom_left).setVisibility(View.VISIBLE);
        }

        // Applies only when roomType is 2. An anchor whose id is a key in extraMap gets the
        // in-party badge, and its top-left block and call button are hidden, overriding the
        // starFlag choice above. For other room types these views are left untouched here.
        if (AppState.roomType == 2) {
            CamdyImageView iv_in_party = helper.getView(R.id.iv_in_party);
            EffectRenderer.loadResourceInto(R.drawable.icon_in_party, iv_in_party);
            if (AppState.extraMap.containsKey(item.getId())) {
                helper.getView(R.id.ll_in_party).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_top_left).setVisibility(View.GONE);
                helper.getView(R.id.iv_call).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_call).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_top_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_in_party).setVisibility(View.GONE);
            }
        }

        // For users who are not VIP, the stored status is overwritten with 0 before display, so
        // they always see the online label and dot. The change stays in the bean after binding.
        if (!UserInfoStore.isVip()) {
            item.status = 0;
        }

        // Status 0 is online, 1 busy, 2 offline and 4 live, which shares the online dot. Any other
        // value leaves the label and dot as they were.
        switch (item.status) {
            case 0:
                helper.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_online));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                break;
            case 1:
                helper.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_busy));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                break;
            case 2:
                helper.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_offline));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                break;
            case 4:
                helper.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_live));
                helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, List<Object> payloads) {


        // With no payload, this falls back to the two-argument bind, which runs the full convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The item is looked up in the fragment's adapter by position, not in this adapter, so
            // both must hold the same list for the position to match.
            TamiRoomBean item = fragment.adapter.getData().get(position);
            // Only the first payload is read. The in-room change payload re-runs just the roomType
            // 2 badge logic from convert, then returns without touching status.
            if (((String) payloads.get(0)).equals(EventBusBaseData.ANCHOR_INROOM_STATUS_CHANGE)) {
                if (AppState.roomType == 2) {
                    if (AppState.extraMap.containsKey(item.getId())) {
                        holder.getView(R.id.ll_in_party).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_top_left).setVisibility(View.GONE);
                        holder.getView(R.id.iv_call).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_in_party).setVisibility(View.GONE);
                        holder.getView(R.id.ll_top_left).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_call).setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            // Any other payload must be the new status as a decimal string. It is parsed into the
            // item, so "1" becomes busy, and is then forced to 0 for users who are not VIP, as in
            // convert.
            item.status = Integer.parseInt((String) payloads.get(0));
            if (!UserInfoStore.isVip()) {
                item.status = 0;
            }
            switch (item.status) {

                case 0:

                    holder.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_online));
                    holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
                case 1:

                    holder.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_busy));
                    holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                    break;
                case 2:

                    holder.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_offline));
                    holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                    break;
                case 4:

                    holder.setText(R.id.tv_online, fragment.getContext().getResources().getString(R.string.str_live));
                    holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
            }
            // Only the call icon's variant is refreshed here; price, badge and the other views
            // keep their full-bind state.
            if (item.getFreeCardState()) {
                holder.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
            } else {
                holder.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
            }

        }
    }
}
