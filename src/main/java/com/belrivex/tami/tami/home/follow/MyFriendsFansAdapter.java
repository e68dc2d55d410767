package com.belrivex.tami.tami.home.follow;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.data.FansListBean;

import app.base.AppContext;
import app.util3.ViewUtils;
import app.effect.EffectRenderer;
import app.user.RuntimeState;
import app.util.ImageLoader;
import app.ui2.R;

import kotlin.Metadata;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\n\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0007\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bR>\u0010\u0013\u001a\u001e\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u000b0\tj\u000e\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u000b`\f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\r\u0010\u000e\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0016", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsFansAdapter;",
        "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/obnotro/app/room/room/data/FansListBean$ListBean;",
        "Lcom/chad/library/adapter/base/BaseViewHolder;", "helper", "item", "Lh/u1;", "c",
        "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/obnotro/app/room/room/data/FansListBean$ListBean;)V",
        "Ljava/util/HashMap;", "", "", "Lkotlin/collections/HashMap;", "a", "Ljava/util/HashMap;", "d",
        "()Ljava/util/HashMap;", "e", "(Ljava/util/HashMap;)V", "uidHashMap", "<init>", "()V", "tamihome_release"}, k = 1, mv = {1,
        5, 1})
public final class MyFriendsFansAdapter extends BaseQuickAdapter<FansListBean.ListBean, BaseViewHolder>
{
    @NotNull
    private HashMap<String, Integer> uidPositionMap;

    @NotNull
    public final HashMap<String, Integer> getUidHashMap()
    {
        return this.uidPositionMap;
    }

    public final void setUidHashMap(@NotNull HashMap<String, Integer> uidPositionMap)
    {
        this.uidPositionMap = uidPositionMap;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull FansListBean.ListBean item)
    {
        this.getUidHashMap().put(String.valueOf(item.uid), this.getData().indexOf(item));
        ImageView ivHeadImg = (ImageView) helper.getView(R.id.iv_avatar);
        UserLevelView vRichLevel = (UserLevelView) helper.getView(R.id.user_level);
        FansBadgeView vFansBadge = (FansBadgeView) helper.getView(R.id.fans_badge);
        View llFans = helper.getView(R.id.ll_fans);
        UserLevelView uv_charm_level = (UserLevelView) helper.getView(R.id.charm_level);
        LinearLayout llInParty = (LinearLayout) helper.getView(R.id.ll_in_party);
        CamdyImageView ivInParty = (CamdyImageView) helper.getView(R.id.iv_in_party);
        ImageView ivInLive = (ImageView) helper.getView(R.id.iv_in_live);
        TextView tvInParty = (TextView) helper.getView(R.id.tv_in_party);
        if (item.fansTitle == null) {
            llFans.setVisibility(View.GONE);
        } else {
            llFans.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadCircleUrl(ivHeadImg, item.profile);
        vRichLevel.setUserLevel(item.richLevel == null ? -1 : item.richLevel);
        uv_charm_level.setCharmLevel(item.charmLevel == null ? -1 : item.charmLevel);
        vFansBadge.setFansLevel(item.fansLevel, item.fansTitle);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_fans_num, String.valueOf(item.expense));
        if (RuntimeState.anchorStatusMap != null && RuntimeState.sessionVersion == 2) {
            AnchorInRoomStatus anchorStatus = RuntimeState.anchorStatusMap.get(String.valueOf(item.uid));
            if (anchorStatus == null || TextUtils.isEmpty(anchorStatus.type)) {
                ViewUtils.hide(llInParty);
                return;
            }

            ViewUtils.show(llInParty);
            if (anchorStatus.isLive()) {
                llInParty.setBackgroundResource(R.drawable.shape_in_live_bg);
                ivInParty.setBackground(null);
                ViewUtils.hide(ivInParty);
                ViewUtils.show(ivInLive);
                tvInParty.setText(AppContext.getContext().getString(R.string.str_live));
            } else {
                llInParty.setBackgroundResource(R.drawable.shape_in_party_bg);
                ViewUtils.show(ivInParty);
                ViewUtils.hide(ivInLive);
                EffectRenderer.loadResourceInto(R.drawable.icon_in_party, ivInParty);
                tvInParty.setText(AppContext.getContext().getString(R.string.str_In_Room));
            }
        }

    }

    public MyFriendsFansAdapter()
    {
        super(R.layout.item_friedns_my_fans);
        this.uidPositionMap = new HashMap();
    }
}
