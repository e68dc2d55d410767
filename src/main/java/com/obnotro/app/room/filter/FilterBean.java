/*
 * One entry of the filter row, and also the saved filter of a list mode. type selects the row kind
 * and, together with the four picked beans, says what the filter holds. IFilterManager.save builds
 * one from the dialog's picks; it sets only the beans that were picked and leaves the rest null.
 */
package com.obnotro.app.room.filter;

import java.io.Serializable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class FilterBean implements Serializable, MultiItemEntity {
    /** 1 all, 2 a region group, 3 a filter chosen in AnchorFilterDialog. */
    public int type;
    public boolean select;
    public FilterCountryBean countryBean;
    public FilterLanguageBean languageBean;
    public FilterGroupBean groupBean;
    public FilterCallPriceBean callPriceBean;

    public FilterCountryBean getCountryBean() {
        return countryBean;
    }

    public FilterLanguageBean getLanguageBean() {
        return languageBean;
    }

    public FilterGroupBean getGroupBean() {
        return groupBean;
    }

    public FilterCallPriceBean getCallPriceBean() {
        return callPriceBean;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    /** The list row kind is the filter type (FilterLayoutAdapter.TYPE_ALL, TYPE_NORMAL, TYPE_FILTER). */
    @Override
    public int getItemType() {
        return type;
    }
}
