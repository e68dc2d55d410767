/*
 * Binds MemberBean entries into invite rows: the username, a gender-aware avatar, and an online
 * marker shown only when onLine equals 1. The invite button is registered as a child click target,
 * so its taps reach the adapter's item-child listener together with the row position.
 */
package com.obnotro.app.room.room.member;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.data.MemberBean;

import app.chatroom.module.main.R;
import app.util.ImageLoader;

import java.util.List;

public class FriendsItemAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {


    public FriendsItemAdapter(int layoutResId, List<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberBean item) {
        // A null item returns early, leaving the row as it was last bound.
        if (item == null)return;

        helper.setText(R.id.iv_invite_username, item.userName);
        ImageLoader.loadGenderAvatarUrl((ImageView) helper.getView(R.id.iv_member_avatar), item.avatarUrl, item.gender);
        helper.addOnClickListener(R.id.tv_invite);

        ImageView onlineTip = helper.getView(R.id.online_tip);
        onlineTip.setVisibility(item.onLine == 1 ? View.VISIBLE : View.GONE);
    }
}
