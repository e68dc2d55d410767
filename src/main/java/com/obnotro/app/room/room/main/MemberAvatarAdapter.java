/*
 * Binds each MemberBean to an avatar item, loading the avatar from its URL and gender and setting
 * the noble badge from nobleLevel.
 */
package com.obnotro.app.room.room.main;

import android.widget.ImageView;

import com.obnotro.app.room.room.data.MemberBean;

import app.util.ImageLoader;
import app.room.util.R;
import app.room.dialog.NobleUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class MemberAvatarAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MemberBean, com.chad.library.adapter.base.BaseViewHolder> {

    public MemberAvatarAdapter(int layoutResId, CopyOnWriteArrayList<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, MemberBean memberBean) {
        ImageView memberAvatar = helper.getView(R.id.iv_room_member_item);
        ImageView noble_badge = helper.getView(R.id.noble_view_icon);
        // A null entry leaves both views as the recycled item last showed them.
        if (memberBean != null) {
            ImageLoader.loadFillAvatarUrl(memberAvatar,memberBean.avatarUrl,memberBean.gender);
            NobleUtils.setNobleIconVisibility(noble_badge,memberBean.nobleLevel);
        }

    }
}
