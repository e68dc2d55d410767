/*
 * Binds GameConfigList entries to rows that show a resized image and a title, and highlights one
 * row as selected. The selection is a single stored index that convert, getSelectedItem and the
 * position accessors all share. Setting it does not redraw any rows by itself.
 */
package com.obnotro.app.room.game.pk;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.ImageLoader;
import app.room.res.main.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PK配置选择adapter
 */
public final class GameConfigAdapter extends BaseQuickAdapter<GameConfigList,BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. It starts at 0, so the first row is highlighted
     * until it is changed.
     */
    private int selectPos;
    public GameConfigAdapter() {
        super(R.layout.item_game_pk_config);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable GameConfigList item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        ImageView iv = (ImageView)helper.getView(R.id.iv);
        // A null item passes a null URL to the loader and, on the next line, shows empty title
        // text.
        ImageLoader.loadUrlResized(iv,item==null?null:item.getGameUrl());
        helper.setText(R.id.tv,item==null||item.getGameTitle()==null?"":item.getGameTitle());

        // Only the row whose current adapter position equals selectPos gets the highlight. Every
        // other row is reset to the plain background, because recycled views keep their old one.
        if (selectPos==helper.getAdapterPosition()){
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_round_10_807c40ff);
        }else{
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_10r_14ffffff);
        }
    }

    /**
     * @return 取出当前选中的item
     */
    @Nullable
    public final GameConfigList getSelectedItem(){
        return getItem(selectPos);
    }

    public final int getSelectPos() {
        return selectPos;
    }

    /**
     * Only stores the index, so rows already on screen keep their old background until they are
     * bound again.
     */
    public final void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
