/*
 * Binds each call-price filter option to a row of the shared item layout. The row's selected state
 * follows the bean. The "All" option shows plain text without the diamond icon, and any other
 * option shows the icon and a localized label built from its floor and ceil.
 */
package com.obnotro.app.room.filter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.filter.FilterCallPriceBean;

import app.room.main.res.R;
import app.base.AppContext;
import app.util3.ViewUtils;

/**
 * 筛选 选择通话价格
 */
public final class SelectCallPriceAdapter extends BaseQuickAdapter<FilterCallPriceBean, BaseViewHolder> {
    public SelectCallPriceAdapter() {
        // Starts with no items; rows come from data supplied later.
        super(R.layout.item_select_lang, null);
    }

    @Override
    public void convert(BaseViewHolder holder, FilterCallPriceBean bean) {
        TextView tv = holder.getView(R.id.tv);
        ImageView iv = holder.getView(R.id.iv);
        ConstraintLayout cl = holder.getView(R.id.cl);
        // The icon and its visibility are set on every bind because recycled rows may still hold
        // the other branch's state.
        iv.setImageResource(R.drawable.iv_diamond_small);
        cl.setSelected(bean.isSelect());
        if (bean.isAll()) {
            ViewUtils.hide(iv);
            tv.setText("All");
        } else {
            ViewUtils.show(iv);
            // For floor 10 and ceil 50 the single "10-50" string is passed as the format argument
            // of str_price_min.
            String format = String.format(AppContext.getContext().getString(R.string.str_price_min), bean.getFloor() + "-" + bean.getCeil());
            tv.setText(format);
        }
    }
}
