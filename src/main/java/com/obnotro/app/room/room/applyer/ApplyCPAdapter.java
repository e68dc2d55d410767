/*
 * Fills one row of a seat-application list: a seat-type marker, a role badge, a gender icon, a
 * rank number, the name, avatar and level, and an optional block for a picked user. The accept and
 * refuse buttons show only when the room data reports owner or admin. Taps on either button pass
 * the row's data and its current adapter position to one listener registered through
 * setItemChildClickListener. Room state is read from RoomManager on each bind, so rows pick up
 * changes only when they are rebound.
 */
package com.obnotro.app.room.room.applyer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import app.util.ImageLoader;

public class ApplyCPAdapter extends BaseQuickAdapter<ApplyerDetailData, BaseViewHolder> {

    public ApplyCPAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Stays null until a listener is registered; it is read at click time, so a listener set after
     * rows are bound still gets their taps.
     */
    private OnItemChildClickListener itemChildClickListener;

    @Override
    public void convert(final BaseViewHolder holder, final ApplyerDetailData data) {
        // A null item returns early, so the recycled view keeps whatever it last showed.
        if (null == data)
            return;
        TextView tvNo = holder.getView(R.id.tv_pop_no);
        ImageView ivHead = holder.getView(R.id.iv_pop_head);
        TextView tvName = holder.getView(R.id.tv_pop_seat_name);
        ImageView ivRoleTip = holder.getView(R.id.iv_role_tip);
        ImageView ivSex = holder.getView(R.id.iv_pop_sex);
        UserLevelView userLevelView = holder.getView(R.id.user_level_view);
        LinearLayout applyer = holder.getView(R.id.lin_applyer);
        ImageView reject = holder.getView(R.id.iv_refuse_applyer);
        ImageView accept = holder.getView(R.id.iv_agree_applyer);
        LinearLayout bossSeatContainer = holder.getView(R.id.lin_boss_seat);
        ImageView bossBg = holder.getView(R.id.iv_boss_bg);

        LinearLayout linPick = holder.getView(R.id.lin_pick_info);
        ImageView ivPrickHead = holder.getView(R.id.iv_pick_head);
        TextView tvPickName = holder.getView(R.id.tv_pick_name);

        // Seat type 2 always shows the background, and shows the container unless the room is a
        // chat room. Other seat types use INVISIBLE for the container, so it still takes up its
        // space in the layout.
        if (data.seatType == 2) {
            if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                bossSeatContainer.setVisibility(View.GONE);
            } else {
                bossSeatContainer.setVisibility(View.VISIBLE);
            }
            bossBg.setVisibility(View.VISIBLE);
        } else {
            bossSeatContainer.setVisibility(View.INVISIBLE);
            bossBg.setVisibility(View.GONE);
        }
        // Values outside 0 to 3 leave the badge as the recycled view last had it.
        if (data.identification == 0) {// 身份0：普通用户
            ivRoleTip.setVisibility(View.GONE);
        } else if (data.identification == 1) {// 身份 1:直播间普通成员
            ivRoleTip.setVisibility(View.VISIBLE);
            ivRoleTip.setImageResource(R.drawable.live_room_pop_member_ic);
        } else if (data.identification == 2) {
            ivRoleTip.setVisibility(View.VISIBLE);
            ivRoleTip.setImageResource(R.drawable.live_room_member_role_tip);
        } else if (data.identification == 3) {// 身份 3:直播间管理员
            ivRoleTip.setVisibility(View.VISIBLE);
            ivRoleTip.setImageResource(R.drawable.live_room_pop_admin_ic);
        }
        // Gender 2 hides the icon, 0 picks the female image, and any other value picks the male
        // image.
        ivSex.setVisibility(data.gender == 2 ? View.GONE : View.VISIBLE);
        ivSex.setImageResource(data.gender == 0 ? R.drawable.live_fill_female_on :
                R.drawable.live_fill_male_on);

        // Shows the position counted from one, so the first row (position 0) shows "1".
        tvNo.setText("" + (holder.getAdapterPosition() + 1));
        tvName.setText(data.nickname != null ? data.nickname : "");
        // An empty headImg is still passed to the loader so the recycled view drops its old avatar.
        ImageLoader.loadGenderAvatarUrl(ivHead, data.headImg, 0);

        // The pick block depends only on pickNickname; pickHeadImg is passed to the loader even
        // when it is null.
        if (data.pickNickname != null) {
            linPick.setVisibility(View.VISIBLE);
            ImageLoader.loadFillAvatarUrl(ivPrickHead, data.pickHeadImg, 0);
            tvPickName.setText(data.pickNickname);
        } else {
            linPick.setVisibility(View.GONE);
        }

        userLevelView.setUserLevel(data.userGrade);
        if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin())
            applyer.setVisibility(View.VISIBLE);
        else
            applyer.setVisibility(View.GONE);


        // The click handlers are replaced on each bind and capture this row's data. The position
        // is read at tap time, not bind time.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemChildClickListener != null)
                    itemChildClickListener.onAgree(data, holder.getAdapterPosition());
            }
        });
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemChildClickListener != null)
                    itemChildClickListener.onRefuse(data, holder.getAdapterPosition());
            }
        });
    }

    public void setItemChildClickListener(OnItemChildClickListener i) {
        this.itemChildClickListener = i;
    }

    public interface OnItemChildClickListener {
        void onAgree(ApplyerDetailData data, int pos);

        void onRefuse(ApplyerDetailData data, int pos);
    }
}
