package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

/**
 * The choices AnchorFilterDialog offers for one list mode; the select flags hold what the user
 * has picked there.
 */
public class AnchorFilterBean implements Serializable {
    public List<FilterCallPriceBean> callPrices;
    public List<FilterCountryBean> countries;
    public List<FilterLanguageBean> languages;
    public List<FilterGroupBean> groups;
}
