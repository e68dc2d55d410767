/*
 * Binds one online-friend record to each list row, filling the sex and age view, level view, fan
 * badge, avatar and nickname. It also registers the invite area as a child click target, so taps
 * on it reach the adapter's child-click listener rather than the row listener. When the record has
 * a nonzero time limit, the invite area is dimmed and its label shows the seconds; otherwise the
 * area is fully opaque with the plain label.
 */
package com.obnotro.app.room.room.member.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.belrivex.tami.common.widget.UserSexOrAgeView;
import com.obnotro.app.room.room.data.OnlineFriendBean;

import app.room.util.R;
import app.util.ImageLoader;

public final class OnlineInviteAdapter extends BaseQuickAdapter<OnlineFriendBean, BaseViewHolder> {
    public OnlineInviteAdapter() {
        super(R.layout.daldelor_room_online_friends_list_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, OnlineFriendBean item) {
        helper.addOnClickListener(R.id.ll_invite);
        UserLevelView userLevelView = (UserLevelView) helper.getView(R.id.online_user_level);
        FansBadgeView fansBadgeView = (FansBadgeView) helper.getView(R.id.fans_badge);
        UserSexOrAgeView userSexOrAgeView = (UserSexOrAgeView) helper.getView(R.id.sex_age_view);
        ImageView ivUserAvatar = (ImageView) helper.getView(R.id.iv_user_avatar);
        LinearLayout llInvite = (LinearLayout) helper.getView(R.id.ll_invite);
        TextView tvInvite = (TextView) helper.getView(R.id.tv_invite);
        ImageView ivInvite = (ImageView) helper.getView(R.id.iv_invite);
        userSexOrAgeView.setAgeSex(item.getGender(), String.valueOf(item.getAge()));
        Integer richLevel = item.getRichLevel();
        // A null rich level becomes -1 before reaching the level view; the fan level below is
        // handled the same way.
        userLevelView.setCharmLevel(richLevel == null ? -1 : richLevel.intValue());
        Integer fansLevel = item.getFansLevel();
        fansBadgeView.setFansLevel(fansLevel == null ? -1 : fansLevel.intValue(), item.getFansTitle());
        ImageLoader.loadUrl(ivUserAvatar,item.getHeadImg());
        helper.setText(R.id.tv_user_username, item.getNickname());

        // Rows are recycled, so both branches set alpha and text again. For example, a limit of 30
        // gives alpha 0.5 and the label "<invite text>(30s)", while 0 restores alpha 1 and the
        // bare label.
        if (item.getTimeLimitSecs() != 0) {
            llInvite.setAlpha(0.5f);
            tvInvite.setText(tvInvite.getContext().getString(R.string.str_invite) + "(" + item.getTimeLimitSecs() + "s)");
        } else {
            llInvite.setAlpha(1f);
            tvInvite.setText(tvInvite.getContext().getString(R.string.str_invite));
        }

    }
}
