/*
 * Adapter for a list of number choices that highlights the one row whose layout position equals
 * selectedPos, with a white rounded background and dark text; all other rows get no background and
 * faded text.
 */
package com.obnotro.app.room.gift;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.room.util.R;

public class RoomGiftChooseNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPos;

    public RoomGiftChooseNumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        TextView tvName = baseViewHolder.getView(R.id.tv_choose_num);
        tvName.setText(s);

        int layoutPosition = baseViewHolder.getLayoutPosition();
        if (selectedPos == layoutPosition) {
            tvName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_r42_ffffff));
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_232136));
        } else {
            tvName.setBackground(null);
            tvName.setTextColor(mContext.getResources().getColor(R.color.white_60));
        }
    }

    /**
     * Stores the index and rebinds every row, so the old highlight is cleared and the new one is
     * drawn in a single pass.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPos = pos;
        notifyDataSetChanged();
    }
}
