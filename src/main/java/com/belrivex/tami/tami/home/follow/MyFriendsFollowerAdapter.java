package com.belrivex.tami.tami.home.follow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.belrivex.tami.tami.network.data.FansFollowBean;

import app.base.AppContext;
import app.util3.ViewUtils;
import app.effect.EffectRenderer;
import app.user.RuntimeState;
import app.util.ImageLoader;
import app.ui2.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\t\b\u0016\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B!\u0012\b\u0010\u001d\u001a\u0004\u0018\u00010\u0018\u0012\u0006\u0010\u0017\u001a\u00020\u000b\u0012\u0006\u0010\u001e\u001a\u00020\u000b\u00a2\u0006\u0004\b\u001f\u0010 J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bR>\u0010\u0012\u001a\u001e\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u000b0\tj\u000e\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u000b`\f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0007\u0010\r\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u0019\u0010\u0017\u001a\u00020\u000b8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0013\u0010\u0014\u001a\u0004\b\u0015\u0010\u0016R\u001b\u0010\u001d\u001a\u0004\u0018\u00010\u00188\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0019\u0010\u001a\u001a\u0004\b\u001b\u0010\u001c\u00a8\u0006!", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;",
        "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/belrivex/tami/tami/network/data/FansFollowBean;",
        "Lcom/chad/library/adapter/base/BaseViewHolder;", "helper", "item", "Lh/u1;", "c",
        "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/belrivex/tami/tami/network/data/FansFollowBean;)V",
        "Ljava/util/HashMap;", "", "", "Lkotlin/collections/HashMap;", "Ljava/util/HashMap;", "f",
        "()Ljava/util/HashMap;", "g", "(Ljava/util/HashMap;)V", "uidHashMap", "b", "I", "e", "()I", "type",
        "Landroid/content/Context;", "a", "Landroid/content/Context;", "d", "()Landroid/content/Context;", "context",
        "resLayout", "<init>", "(Landroid/content/Context;II)V", "tamihome_release"}, k = 1, mv = {1, 5, 1})
public class  MyFriendsFollowerAdapter extends BaseQuickAdapter<FansFollowBean, BaseViewHolder> {
    @Nullable
    private final Context hostContext;
    @NotNull
    private HashMap<String, Integer> uidPositionMap;
    /**
     * 1是follow
     */
    private final int type;

    /**
     * uid 对应 position
     */
    @NotNull
    public final HashMap<String, Integer> getUidHashMap() {
        return this.uidPositionMap;
    }

    public final void setUidHashMap(@NotNull HashMap<String, Integer> uidPositionMap) {
        this.uidPositionMap = uidPositionMap;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull final FansFollowBean item) {
        this.getUidHashMap().put(String.valueOf(item.getUid()), this.getData().indexOf(item));
        helper.addOnClickListener(new int[]{R.id.ll_follow});
        final ImageView ivHeadImg = (ImageView) helper.getView(R.id.iv_avatar);
        final UserLevelView vRichLevel = (UserLevelView) helper.getView(R.id.user_level);
        final UserLevelView uv_charm_level = (UserLevelView) helper.getView(R.id.charm_level);
        final LinearLayout llFollow = (LinearLayout) helper.getView(R.id.ll_follow);
        final TextView tvFollow = (TextView) helper.getView(R.id.tv_follow);
        final LinearLayout llInParty = (LinearLayout) helper.getView(R.id.ll_in_party);
        final CamdyImageView ivInParty = (CamdyImageView) helper.getView(R.id.iv_in_party);
        final ImageView ivInLive = (ImageView) helper.getView(R.id.iv_in_live);
        final TextView tvInParty = (TextView) helper.getView(R.id.tv_in_party);
        ImageLoader.loadCircleUrl(ivHeadImg, item.getHeadImg());
        vRichLevel .setUserLevel(item.getRichLevel() == null ? -1 : item.getRichLevel());
        uv_charm_level .setCharmLevel(item.getCharmLevel() == null ? -1 : item.getCharmLevel());
        helper.setText(R.id.tv_name, item.getNickName());
        if (this.type == 1) {
            ViewUtils.show(llFollow);
        } else {
            ViewUtils.hide(llFollow);
        }

        if (!Intrinsics.areEqual(item.getFollowing(), Boolean.FALSE)) {
            helper.setVisible(R.id.iv_follow, false);
            Context context = this.hostContext;
            if (context != null) {
                tvFollow.setText(context.getString(R.string.str_following));
                tvFollow.setTextColor(ContextCompat.getColor(context, R.color.color_AFB9C3));
            }
        } else {
            helper.setVisible(R.id.iv_follow, true);
            Context context = this.hostContext;
            if (context != null) {
                tvFollow.setText(context.getString(R.string.str_follow));
                tvFollow.setTextColor(ContextCompat.getColor(context, R.color.color_7c40ff));
            }
        }

        if (RuntimeState.anchorStatusMap != null && RuntimeState.sessionVersion == 2) {
            AnchorInRoomStatus anchorStatus = RuntimeState.anchorStatusMap.get(String.valueOf(item.getUid()));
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

    @Nullable
    public final Context getHostContext() {
        return this.hostContext;
    }

    public MyFriendsFollowerAdapter(@Nullable Context context, int type, int resLayout) {
        super(resLayout);
        this.hostContext = context;
        this.type = type;
        this.uidPositionMap = new HashMap();
    }

    public final int getType() {
        return this.type;
    }

}
