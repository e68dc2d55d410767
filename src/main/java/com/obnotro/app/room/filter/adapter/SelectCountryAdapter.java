/*
 * Shows country filter options in the shared item layout and lets the list collapse to eight
 * entries or expand to all. updateCountries rebuilds the adapter's own list from the given
 * countries, appends a marker bean with a null code (type 3 "More" when truncated, type 2 "Pack
 * up" when expanded) and passes it to setNewData. convert then draws marker rows as purple text on
 * white and real countries with flag, name and selected state.
 */
package com.obnotro.app.room.filter.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.util.AllCountryFlag;
import com.obnotro.app.room.filter.FilterCountryBean;

import app.room.main.res.R;
import app.util3.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选 选择国家
 */
public final class SelectCountryAdapter extends BaseQuickAdapter<FilterCountryBean, BaseViewHolder> {
    public SelectCountryAdapter() {
        super(R.layout.item_select_lang, null);
    }

    /**
     * Reused by every update and handed to setNewData; getDataList exposes it, trailing marker
     * included.
     */
    private final List<FilterCountryBean> dataList = new ArrayList<>();

    @Override
    public void convert(BaseViewHolder holder, FilterCountryBean bean) {
        TextView tv = holder.getView(R.id.tv);
        ImageView iv = holder.getView(R.id.iv);
        ConstraintLayout cl = holder.getView(R.id.cl);
        // type 3: "More" entry of the collapsed list, type 2: "Pack up" entry of the expanded list
        if (bean.getCountryType() == 3) {
            ViewUtils.hide(iv);
            tv.setText("More");
            tv.setTextColor(Color.parseColor("#7C40FF"));
            cl.setBackgroundResource(R.drawable.shape_16r_ffffff);
        } else if (bean.getCountryType() == 2) {
            ViewUtils.hide(iv);
            tv.setText("Pack up");
            tv.setTextColor(Color.parseColor("#7C40FF"));
            cl.setBackgroundResource(R.drawable.shape_16r_ffffff);
        } else {
            cl.setBackgroundResource(R.drawable.filter_select_bg);
            tv.setTextColor(Color.WHITE);
            // A country with an empty code gets no flag but still gets a name lookup below.
            if (!TextUtils.isEmpty(bean.getCode())) {
                ViewUtils.show(iv);
                iv.setImageResource(AllCountryFlag.Companion.getFlagResId(bean.getCode()));
            } else {
                ViewUtils.hide(iv);
            }
            tv.setText(AllCountryFlag.Companion.getCountryName(bean.getCode()));
            cl.setSelected(bean.isSelect());
        }
    }

    public final List<FilterCountryBean> getDataList() {
        return dataList;
    }

    public final void updateCountries(List<FilterCountryBean> countries, boolean isAll) {
        // Cleared first so earlier rows and markers do not pile up across calls.
        dataList.clear();
        if (isAll) {
            dataList.addAll(countries);
            dataList.add(new FilterCountryBean(null, 2));
        } else {
            // With 12 countries collapsed this gives 8 rows plus More, 9 in all; with exactly 8
            // there are 8 rows and no marker; expanded, 12 give 13 rows with Pack up.
            if (countries.size() > 8) {
                dataList.addAll(countries.subList(0, 8));
                dataList.add(new FilterCountryBean(null, 3));
            } else {
                dataList.addAll(countries);
            }
        }
        setNewData(dataList);
    }
}
