/*
 * Renders menu action items as rows: the label comes from the item's string resource id, and an
 * icon is shown only when the item has a nonzero drawable id.
 */
package com.obnotro.app.room.room.member.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.micropop.ActionItem;

import app.room.util.R;

import java.util.List;

public class PopActionAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {
    public PopActionAdapter(int layoutResId, List<ActionItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActionItem item) {
        helper.setText(R.id.tv_pop_menu,item.getText());
        final ImageView imageView = (ImageView) helper.getView(R.id.iv_pop_menu);
        // A zero resId means no icon. INVISIBLE keeps the icon's space in the layout, and the else
        // branch must reset VISIBLE because a recycled row may have been hidden.
        if(item.getResId() == 0) {
            imageView.setVisibility(View.INVISIBLE);
        }else {
            //设置图标
            imageView.setImageResource(item.getResId());
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
