package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable {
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
}
