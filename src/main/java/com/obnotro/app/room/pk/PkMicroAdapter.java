/*
 * Binds microphone seats for the PK dialog, showing each occupant's round avatar and a cover
 * overlay on seats whose user is in the members list. A seat with no user info or no avatar URL
 * shows the empty-seat image with no cover. setMembers swaps in a new member list and redraws all
 * rows, so the overlays follow the latest list.
 */
package com.obnotro.app.room.pk;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;

import app.room.util.R;
import app.util.ImageLoader;

import java.util.List;

public class PkMicroAdapter extends BaseQuickAdapter<MicroBean, PkMicroAdapter.PkMicroAdapterHolder> {

    /**
     * Null until setMembers gets a non-empty list; while it is null, no seat shows the cover.
     */
    private List<MemberBean> members;

    public PkMicroAdapter(List<MicroBean> data) {
        super(R.layout.pk_dialog_micro_item, data);
    }

    @Override
    public void convert(PkMicroAdapterHolder helper, MicroBean item) {
        if (item != null) {
            if (item.userInfo != null && item.userInfo.avatarUrl != null) {
                String url = item.userInfo.avatarUrl;
                ImageLoader.loadThumbnailCircle(helper.avatarView, url);
                if (isMemberOfPk(item)) {
                    helper.coverView.setVisibility(View.VISIBLE);
                } else {
                    helper.coverView.setVisibility(View.GONE);
                }
            }else{
                helper.avatarView.setImageResource(R.drawable.battle_no_user);
                helper.coverView.setVisibility(View.GONE);

            }
        }
    }

    public List<MemberBean> getMembers() {
        return members;
    }

    /**
     * Compares user ids with TextUtils.equals. It reads microBean.userInfo directly, and convert
     * calls it only after userInfo was checked non-null.
     */
    public boolean isMemberOfPk(MicroBean microBean) {
        if (members != null && members.size() > 0) {
            for (MemberBean member : members) {
                if (TextUtils.equals(member.userId, microBean.userInfo.userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty list is ignored, so the previous members and overlays stay.
     */
    public void setMembers(List<MemberBean> members) {
        if (members != null && members.size() > 0) {
            this.members = members;
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the avatar and cover views once per row, so convert can use the fields directly.
     */
    public static class PkMicroAdapterHolder extends BaseViewHolder {
        private ImageView avatarView;
        private ImageView coverView;

        public PkMicroAdapterHolder(View view) {
            super(view);
            avatarView = itemView.findViewById(R.id.pk_dialog_item_avatar);
            coverView = itemView.findViewById(R.id.pk_dialog_item_cover);
        }
    }
}
