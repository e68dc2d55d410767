package com.obnotro.app.room.room.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.rank.RoomRankView;

import app.room.core.base.R;
import app.room.dialog.NobleUtils;
import app.util3.ViewUtils;
import app.util.ImageLoader;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * Desc:在线用户Adapter
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u000f\u0012\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\r", d2 = {"Lcom/obnotro/app/room/room/main/OnlineUserMemberAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/obnotro/app/room/room/data/MemberBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "holder", "item", "Lh/u1;", "c", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/obnotro/app/room/room/data/MemberBean;)V", "", "layoutResId", "<init>", "(I)V", "room_release"}, k = 1, mv = {1, 5, 1})
public final class OnlineUserMemberAdapter
        extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public OnlineUserMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull MemberBean  memberBean ){
        holder.setText(R.id.iv_invite_username, memberBean.userName);
        View avatarView = holder.getView(R.id.iv_member_avatar);
        View sexTipView = holder.getView(R.id.iv_sex_tip);
        View roleTipView = holder.getView(R.id.iv_role_tip);
        View rankIconView = holder.getView(R.id.iv_rank);
        TextView textView = (TextView) holder.getView(R.id.tv_rank);
        ((TextView) holder.getView(R.id.tv_gift)).setText(memberBean.getRoomGiftValue());
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != 0) {
            if (adapterPosition != 1) {
                if (adapterPosition != 2) {
                    ViewUtils.hide(rankIconView);
                    ViewUtils.show(textView);
                    textView.setText(String.valueOf(adapterPosition + 1));
                } else {
                    ViewUtils.show(rankIconView);
                    ViewUtils.hide(textView);
                    ((ImageView) rankIconView).setImageResource(R.drawable.ic_online_top3);
                }
            } else {
                ViewUtils.show(rankIconView);
                ViewUtils.hide(textView);
                ((ImageView) rankIconView).setImageResource(R.drawable.ic_online_top2);
            }
        } else {
            ViewUtils.show(rankIconView);
            ViewUtils.hide(textView);
            ((ImageView) rankIconView).setImageResource(R.drawable.ic_online_top1);
        }
        int identification = memberBean.identification;
        if (identification == 0) {
            ((ImageView) roleTipView).setVisibility(View.GONE);
        } else if (identification == 1) {
            ((ImageView) roleTipView).setVisibility(View.VISIBLE);
            ((ImageView) roleTipView).setImageResource(R.drawable.live_room_pop_member_ic);
        } else if (identification == 2) {
            ((ImageView) roleTipView).setVisibility(View.VISIBLE);
            ((ImageView) roleTipView).setImageResource(R.drawable.live_room_member_role_tip);
        } else if (identification == 3) {
            ((ImageView) roleTipView).setVisibility(View.VISIBLE);
            ((ImageView) roleTipView).setImageResource(R.drawable.live_room_pop_admin_ic);
        }
        ((ImageView) sexTipView).setVisibility(memberBean.gender != 2 ? View.VISIBLE : View.GONE);
        ((ImageView) sexTipView).setImageResource(memberBean.gender == 0 ? R.drawable.live_fill_female_on : R.drawable.live_fill_male_on);
        ImageLoader.loadGenderAvatarUrl((ImageView) avatarView, memberBean.avatarUrl, memberBean.gender);
        UserLevelView userLevelView = (UserLevelView) holder.getView(R.id.user_level_online_pop);
        if (userLevelView != null) {
            userLevelView.setUserLevel(memberBean.userGrade);
        }
        RoomRankView roomRankView = (RoomRankView) holder.getView(R.id.room_rank_view);
        if (roomRankView != null) {
            roomRankView.setRoomRank(RoomManager.getInstance().getRoomData().getRankDataByUserId(memberBean.userId));
        }
        View nobleBadgeView = holder.getView(R.id.onLine_noble_badge);
        if (nobleBadgeView != null) {
            NobleUtils.setNobleIconVisibility((ImageView) nobleBadgeView, memberBean.nobleLevel);
        }
        FansBadgeView fansBadgeView = (FansBadgeView) holder.getView(R.id.fade);
        if (fansBadgeView != null) {
            String fansTitle = memberBean.fansTitle;
            if (fansTitle != null) {
                ViewUtils.show(fansBadgeView);
                fansBadgeView.setFansLevel(memberBean.fansLevel, fansTitle);
            } else {
                ViewUtils.hide(fansBadgeView);
            }
        }
    }
}
