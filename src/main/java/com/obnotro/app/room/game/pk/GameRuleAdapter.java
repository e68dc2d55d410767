/*
 * Binds PkRuleList entries to text rows showing each rule's description, with one row highlighted.
 * The selection is a stored index that convert and getSelectedItem both read. Changing it through
 * setSelectPos does not itself rebind rows.
 */
package com.obnotro.app.room.game.pk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.room.res.main.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 规则适配器
 */
public final class GameRuleAdapter extends BaseQuickAdapter<PkRuleList, BaseViewHolder> {

    /**
     * Starts at 0, so the first rule is highlighted by default.
     */
    private int selectPos;
    public GameRuleAdapter() {
        super(R.layout.item_game_pk_time);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable PkRuleList item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        helper.setText(R.id.tv,item==null||item.getDesc()==null?"":item.getDesc());

        // Non-selected rows are reset to the plain background, because recycled views keep their
        // previous background.
        if (selectPos==helper.getAdapterPosition()){
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_round_10_807c40ff);
        }else{
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_10r_14ffffff);
        }
    }

    /**
     * @return 取出当前选中的item
     */
    @Nullable
    public final PkRuleList getSelectedItem(){
        // Follows the stored index, not whatever row is currently drawn as highlighted.
        return getItem(selectPos);
    }
    public final int getSelectPos() {
        return selectPos;
    }

    public final void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
