/*
 * Adapter for UserPoints rows using a caller-supplied layout. convert binds nothing, so rows show
 * the layout as inflated. CalculateResultDialog uses its own inner adapter of the same name
 * instead.
 */
package com.obnotro.app.room.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.message.pojo.UserPoints;

import java.util.List;

public class CalculateResultAdapter extends BaseQuickAdapter<UserPoints, BaseViewHolder> {
    public CalculateResultAdapter(int layoutResId, List<UserPoints> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserPoints item) {

    }

}
