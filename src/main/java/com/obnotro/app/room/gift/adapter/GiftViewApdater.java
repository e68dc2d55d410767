/*
 * Binds Room_GiftMap items into grid cells of a fixed width. convert first sets the cell width. It
 * then either blanks a padding slot, meaning a null item or a null goodsDto, or loads the
 * thumbnail, title and price and marks the cell selected when its adapter position equals
 * selectPosition. setSelectPosition only stores the index, so a cell shows the new selection only
 * once it is bound again.
 */
package com.obnotro.app.room.gift.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.gift.Room_GiftMap;

import app.room.R;
import app.util.ImageLoader;

import java.util.List;

/**
 * Grid adapter for gifts. Each cell is itemWidth wide; an empty padding slot shows nothing.
 */
public class GiftViewApdater extends BaseQuickAdapter<Room_GiftMap, BaseViewHolder> {

    // the first gift of a page is the one picked until another is tapped (the panel shows its tip)
    private int selectPosition = 0;

    /**
     * Width in pixels forced onto every cell, overriding whatever the item layout declares.
     */
    private int itemWidth;

    public GiftViewApdater(int layoutResId, List<Room_GiftMap> data, int itemWidth) {
        super(layoutResId, data);
        this.itemWidth = itemWidth;
    }

    @Override
    public void convert(BaseViewHolder helper, Room_GiftMap item) {
        // The width is applied before the null check, so padding slots take the same space and
        // keep the grid aligned.
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.width = itemWidth;
        helper.itemView.setLayoutParams(lp);
        if (item == null || item.goodsDto == null) {
            // A recycled holder may still show an earlier gift, so a blank slot clears the
            // background, image, texts and selected state.
            helper.itemView.setBackground(null);
            ImageLoader.clearImage((ImageView) helper.getView(R.id.gift_image));
            helper.setText(R.id.gift_name, "");
            helper.setText(R.id.gift_money, "");
            helper.itemView.setSelected(false);
            return;
        }
        helper.itemView.setBackground(mContext.getDrawable(R.drawable.room_a_gift_selector));
        ImageLoader.loadThumbnail((ImageView) helper.getView(R.id.gift_image), item.goodsDto.url);
        helper.setText(R.id.gift_name, item.goodsDto.title);
        helper.setText(R.id.gift_money, String.valueOf(item.goodsDto.price));
        // Example: with selectPosition 2, only the third cell of this adapter is drawn as
        // selected.
        helper.itemView.setSelected(selectPosition == helper.getAdapterPosition());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
