/*
 * Binds GamePkRank entries into ranking rows with a circular avatar, nickname, profit amount and a
 * rank number. The rank number comes from the row's position, and only the first row shows the
 * iv_one image.
 */
package com.obnotro.app.room.game.pk;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.ImageLoader;
import app.util3.ViewUtils;
import app.room.res.main.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * pk排行adapter
 */
public final class GamePkRankAdapter extends BaseQuickAdapter<GamePkRank, BaseViewHolder> {

    public GamePkRankAdapter() {
        super(R.layout.item_game_pk_rank);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable GamePkRank item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        ImageView ivAvatar = (ImageView)helper.getView(R.id.iv_avatar);
        ImageView ivOne = (ImageView)helper.getView(R.id.iv_one);
        ImageLoader.loadCircleUrl(ivAvatar,item==null?null:item.getHeadImg());

        helper.setText(R.id.tv_name,item==null||item.getNickname()==null?"":item.getNickname());
        // Rank is the adapter position plus one, so position 0 shows "1" and position 4 shows "5".
        // It comes from list order, not from the item.
        helper.setText(R.id.tv_num,String.valueOf(helper.getAdapterPosition()+1));
        // A null item or a null profit value gives empty text. Otherwise the value's toString is
        // shown.
        helper.setText(R.id.tv_gold,item==null?"":item.getProfitNum()==null?"":item.getProfitNum().toString());

        // The else branch must hide the image, or a recycled view that once sat at position 0
        // would keep iv_one visible.
        if (helper.getAdapterPosition()==0){
            ViewUtils.show(ivOne);
        }else{
            ViewUtils.hide(ivOne);
        }
    }
}
