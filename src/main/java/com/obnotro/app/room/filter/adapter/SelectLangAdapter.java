/*
 * Shows language filter options in the shared item layout and switches between a list collapsed to
 * eight entries and the full list. updateLanguages refills the adapter's own list and appends a
 * marker bean with null fields, type 3 for "More" or type 2 for "Pack up". convert styles the
 * markers as purple text on white and other rows as white text showing the name, or "All" for type
 * 1.
 */
package com.obnotro.app.room.filter.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.filter.FilterLanguageBean;

import app.room.main.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向筛选 选择语言adapter
 */
public final class SelectLangAdapter extends BaseQuickAdapter<FilterLanguageBean, BaseViewHolder> {
    public SelectLangAdapter() {
        super(R.layout.item_select_lang, null);
    }

    /**
     * Cleared and refilled on each update, then passed to setNewData as the shown data.
     */
    private final List<FilterLanguageBean> dataList = new ArrayList<>();

    @Override
    public void convert(BaseViewHolder holder, FilterLanguageBean bean) {
        TextView tv = holder.getView(R.id.tv);
        ConstraintLayout cl = holder.getView(R.id.cl);
        // type 3: "More" entry of the collapsed list, type 2: "Pack up" entry, type 1: "All"
        if (bean.getLanguageType() == 3) {
            tv.setText("More");
            tv.setTextColor(Color.parseColor("#7C40FF"));
            cl.setBackgroundResource(R.drawable.shape_16r_ffffff);
        } else if (bean.getLanguageType() == 2) {
            tv.setText("Pack up");
            tv.setTextColor(Color.parseColor("#7C40FF"));
            cl.setBackgroundResource(R.drawable.shape_16r_ffffff);
        } else {
            cl.setBackgroundResource(R.drawable.filter_select_bg);
            tv.setTextColor(Color.WHITE);
            // Type 1 shows the fixed "All" label instead of the bean's name.
            tv.setText(bean.getLanguageType() == 1 ? "All" : bean.getName());
            cl.setSelected(bean.isSelect());
        }
    }

    public final void updateLanguages(List<FilterLanguageBean> languages, boolean isAll) {
        dataList.clear();
        if (isAll) {
            dataList.addAll(languages);
            dataList.add(new FilterLanguageBean(null, null, 2));
        } else {
            // For example, 10 languages collapsed give 8 rows plus More; 8 or fewer get no marker.
            if (languages.size() > 8) {
                dataList.addAll(languages.subList(0, 8));
                dataList.add(new FilterLanguageBean(null, null, 3));
            } else {
                dataList.addAll(languages);
            }
        }
        setNewData(dataList);
    }
}
