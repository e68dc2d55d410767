/*
 * Binds one friend row per list item: avatar, nickname, fans badge, and a status area that shows a
 * live strip, an in-party strip with an icon, or neither. BaseQuickAdapter inflates
 * item_online_friends for each row and calls convert with that row's bean, so every view must be
 * set on every pass for recycled rows to look right.
 */
package com.belrivex.tami.tami.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.tami.network.data.FindsFriendBean;

import app.effect.EffectRenderer;
import app.util.ImageLoader;
import app.util3.ViewUtils;
import app.ui2.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DaldeLorOnlineFriendsAdapter extends BaseQuickAdapter<FindsFriendBean, BaseViewHolder> {
    public DaldeLorOnlineFriendsAdapter() {
        super(R.layout.item_online_friends);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull FindsFriendBean findsFriendBean) {
        ImageView image = (ImageView) baseViewHolder.getView(R.id.iv_avatar);
        FansBadgeView fansBadgeView = (FansBadgeView) baseViewHolder.getView(R.id.fans_badge);
        View partyImageView = baseViewHolder.getView(R.id.iv_live_online);
        CamdyImageView ivInParty = (CamdyImageView) baseViewHolder.getView(R.id.iv_in_party);
        LinearLayout ll_in_party = (LinearLayout) baseViewHolder.getView(R.id.ll_in_party);
        LinearLayout ll_in_live = (LinearLayout) baseViewHolder.getView(R.id.ll_in_live);
        Integer roomType = findsFriendBean.getRoomType();
        // Live wins only when room type is 3 and live is exactly Boolean.TRUE; a null live flag
        // fails areEqual and falls through to the room id check. The party icon is cleared so a
        // recycled row cannot keep an icon loaded for an earlier friend.
        if (roomType != null && roomType.intValue() == 3 && Intrinsics.areEqual(findsFriendBean.getLive(), Boolean.TRUE)) {
            ivInParty.setImageDrawable(null);
            ViewUtils.hide(ll_in_party);
            ViewUtils.show(ll_in_live);
        } else {
            Long roomId = findsFriendBean.getRoomId();
            // A null room id counts as 0, so only a positive id shows the party strip. For
            // example, roomType 3 with live false and roomId 42 shows party, not live.
            if ((roomId != null ? roomId.longValue() : 0) > 0) {
                EffectRenderer.loadResourceInto(R.drawable.icon_in_party, ivInParty);
                ViewUtils.show(ll_in_party);
                ViewUtils.hide(ll_in_live);
            } else {
                ivInParty.setImageDrawable(null);
                ViewUtils.hide(ll_in_party);
                ViewUtils.hide(ll_in_live);
            }
        }
        // The online dot background is set for every row, whatever the status.
        partyImageView.setBackgroundResource(R.drawable.live_dateu_online_dot);
        ImageLoader.loadCircleUrl(image, findsFriendBean.getHeadImg());
        // A missing fans level is passed to the badge as -1 rather than left unset.
        int level = -1;
        Integer fansLevel = findsFriendBean.getFansLevel();
        if (fansLevel != null) {
            level = fansLevel.intValue();
        }
        fansBadgeView.setFansLevel(level, findsFriendBean.getFansTitle());
        baseViewHolder.setText(R.id.tv_name, findsFriendBean.getNickname());
    }
}
