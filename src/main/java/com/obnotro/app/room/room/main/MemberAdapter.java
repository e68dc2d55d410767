/*
 * Binds one MemberBean to each row of a member list, filling the name, avatar, role and gender
 * icons, user level, room rank, noble badge and fans badge. Views that the row layout may lack are
 * null-checked and skipped.
 */
package com.obnotro.app.room.room.main;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.rank.RoomRankView;

import app.util.ImageLoader;
import app.room.util.R;
import app.room.dialog.NobleUtils;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public MemberAdapter(int layoutResId, List<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberBean item) {

        // A null item returns before any view is touched, so a recycled row keeps what it last
        // showed.
        if (item == null) return;
        helper.setText(R.id.iv_invite_username, item.userName);
        ImageView iv_member_avatar = helper.getView(R.id.iv_member_avatar);

        ImageView sexImage = helper.getView(R.id.iv_sex_tip);
        ImageView roleImage = helper.getView(R.id.iv_role_tip);
        int roleResId = 0;
        // Identification 0 hides the role icon and 1 to 3 each show their own drawable; any other
        // value leaves the icon as the recycled row last set it.
        if (item.identification == 0) {
            roleImage.setVisibility(View.GONE);
        } else if (item.identification == 1) {
            roleResId = R.drawable.live_room_pop_member_ic;
            roleImage.setVisibility(View.VISIBLE);
            roleImage.setImageResource(roleResId);
        } else if (item.identification == 2) {
            roleResId = R.drawable.live_room_member_role_tip;
            roleImage.setVisibility(View.VISIBLE);
            roleImage.setImageResource(roleResId);
        } else if (item.identification == 3) {
            roleResId = R.drawable.live_room_pop_admin_ic;
            roleImage.setVisibility(View.VISIBLE);
            roleImage.setImageResource(roleResId);
        }
        // Gender 2 hides the icon; 0 sets the female drawable and any other value the male one.
        sexImage.setVisibility(item.gender == 2 ? View.GONE : View.VISIBLE);
        sexImage.setImageResource(item.gender == 0 ? R.drawable.live_fill_female_on_long : R.drawable.live_fill_male_on_long);


        ImageLoader.loadGenderAvatarUrl(iv_member_avatar, item.avatarUrl,item.gender);
        UserLevelView userLevelView = helper.getView(R.id.user_level_online_pop);
        // The level, rank and noble views are optional in the row layout, so each is set only when
        // present.
        if (userLevelView != null) {
            userLevelView.setUserLevel(item.userGrade);
        }
        RoomRankView roomRankView = (RoomRankView) helper.getView(R.id.room_rank_view);
        if (roomRankView != null) {
            // Rank comes from the current room's data, looked up by userId, rather than from the
            // bean.
            roomRankView.setRoomRank(RoomManager.getInstance().getRoomData().getRankDataByUserId(item.userId));
        }
        ImageView nobleView = helper.getView(R.id.onLine_noble_badge);
        if (nobleView != null) {
            NobleUtils.setNobleIconVisibility(nobleView, item.nobleLevel);
        }

        FansBadgeView fansBadgeView = (FansBadgeView) helper.getView(R.id.fade);
        // The fans badge is set only when fansTitle is present; otherwise it is hidden.
        if (fansBadgeView != null) {
            if (item.fansTitle != null) {
                fansBadgeView.setVisibility(View.VISIBLE);
                fansBadgeView.setFansLevel(item.fansLevel, item.fansTitle);
            } else {
                fansBadgeView.setVisibility(View.GONE);
            }
        }
    }
}
