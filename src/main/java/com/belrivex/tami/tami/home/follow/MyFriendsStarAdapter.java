package com.belrivex.tami.tami.home.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.belrivex.tami.tami.network.data.FansFollowBean;

import app.base.AppContext;
import app.effect.EffectRenderer;
import app.util.ImageLoader;
import app.user.RuntimeState;
import app.util3.ViewUtils;
import app.ui2.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\u0018\u00002\u00020\u0001B!\u0012\b\u0010\n\u001a\u0004\u0018\u00010\t\u0012\u0006\u0010\f\u001a\u00020\u000b\u0012\u0006\u0010\r\u001a\u00020\u000b\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u0010", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsStarAdapter;", "Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "helper", "Lcom/belrivex/tami/tami/network/data/FansFollowBean;", "item", "Lh/u1;", "c", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/belrivex/tami/tami/network/data/FansFollowBean;)V", "Landroid/content/Context;", "context", "", "type", "resLayout", "<init>", "(Landroid/content/Context;II)V", "tamihome_release"}, k = 1, mv = {1, 5, 1})
public final class MyFriendsStarAdapter extends MyFriendsFollowerAdapter {
    public MyFriendsStarAdapter(@Nullable Context context, int type, int resLayout) {
        super(context, type, resLayout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull FansFollowBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // Remember the item's position by uid
        getUidHashMap().put(String.valueOf(item.getUid()), this.mData.indexOf(item));
        ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
        UserLevelView userLevelView = (UserLevelView) helper.getView(R.id.user_level);
        FansBadgeView fansBadgeView = (FansBadgeView) helper.getView(R.id.fans_badge);
        View llFans = helper.getView(R.id.ll_fans);
        UserLevelView charmLevelView = (UserLevelView) helper.getView(R.id.charm_level);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_in_party);
        CamdyImageView camdyImageView = (CamdyImageView) helper.getView(R.id.iv_in_party);
        ImageView ivInLive = (ImageView) helper.getView(R.id.iv_in_live);
        TextView textView = (TextView) helper.getView(R.id.tv_in_party);
        ImageLoader.loadCircleUrl(imageView, item.getHeadImg());
        int fansLevel = -1;
        userLevelView.setUserLevel(item.getRichLevel() == null ? -1 : item.getRichLevel().intValue());
        charmLevelView.setCharmLevel(item.getCharmLevel() == null ? -1 : item.getCharmLevel().intValue());
        if (item.getFansLevel() == null) {
            llFans.setVisibility(View.GONE);
        } else {
            llFans.setVisibility(View.VISIBLE);
        }
        if (item.getFansLevel() != null) {
            fansLevel = item.getFansLevel().intValue();
        }
        fansBadgeView.setFansLevel(fansLevel, item.getFansTitle());
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_fans_num, String.valueOf(item.getFansExpense()));
        // Shows whether the anchor is live or in a party
        if (RuntimeState.anchorStatusMap != null && RuntimeState.sessionVersion == 2) {
            AnchorInRoomStatus anchorInRoomStatus = RuntimeState.anchorStatusMap.get(String.valueOf(item.getUid()));
            if (anchorInRoomStatus == null || TextUtils.isEmpty(anchorInRoomStatus.type)) {
                ViewUtils.hide(linearLayout);
                return;
            }
            ViewUtils.show(linearLayout);
            if (anchorInRoomStatus.isLive()) {
                linearLayout.setBackgroundResource(R.drawable.shape_in_live_bg);
                camdyImageView.setBackground(null);
                ViewUtils.hide(camdyImageView);
                ViewUtils.show(ivInLive);
                textView.setText(AppContext.getContext().getString(R.string.str_live));
                return;
            }
            linearLayout.setBackgroundResource(R.drawable.shape_in_party_bg);
            ViewUtils.show(camdyImageView);
            ViewUtils.hide(ivInLive);
            EffectRenderer.loadResourceInto(R.drawable.icon_in_party, camdyImageView);
            textView.setText(AppContext.getContext().getString(R.string.str_In_Party));
        }
    }
}
