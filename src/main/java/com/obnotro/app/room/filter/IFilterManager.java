/*
 * One process-wide instance keeps two per-mode maps: the saved filter of each mode, and the dialog
 * choices last loaded for that mode. loadFilterList fills the choices. save reads the select flags
 * from those same choice objects and builds a new FilterBean from them. save and reset therefore
 * need a successful loadFilterList for the mode; without one they see no choices and fall back to
 * the unfiltered state. get, getInstance and Companion.getInstance all return the same object.
 */
package com.obnotro.app.room.filter;

import android.util.SparseArray;

import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.user.UserInfoUtils2;

/**
 * Keeps the list filter chosen per mode (1: anchor/call lists, 2: room lists) for the process. A
 * null filter means the list loads unfiltered.
 */
public class IFilterManager {

    /**
     * Gives a second path to the single instance, through Companion.getInstance.
     */
    public static final Companion Companion = new Companion();

    private static final IFilterManager instance = new IFilterManager();

    /**
     * Saved filter per mode. A missing key means no filter, because save removes type 1 results.
     */
    private final SparseArray<FilterBean> filters = new SparseArray<>();

    /**
     * Dialog choices per mode, replaced whole on each reply. A reply whose anchorFilter is null
     * stores null.
     */
    private final SparseArray<AnchorFilterBean> anchorFilters = new SparseArray<>();

    /**
     * The last filter that save built for mode 1, kept even when it is type 1 and absent from
     * filters. It starts as an empty FilterBean of type 0.
     */
    private FilterBean callModeFilter = new FilterBean();

    /**
     * Same as callModeFilter, but for every mode other than 1; all those modes share this one
     * field.
     */
    private FilterBean otherModeFilter = new FilterBean();

    public interface FilterListCallback {
        void onFilterListLoaded(List<FilterBean> list);
    }

    public static IFilterManager get() {
        return instance;
    }

    public static IFilterManager getInstance() {
        return instance;
    }

    /**
     * This getter and getCurrentFilter read the same map; null means the mode has no filter.
     */
    public FilterBean getFilterBean(int mode) {
        return filters.get(mode);
    }

    public FilterBean getCurrentFilter(int mode) {
        return filters.get(mode);
    }

    /**
     * Stores the bean exactly as given, even a type 1 bean, unlike save.
     */
    public void saveFilter(int mode, FilterBean filterBean) {
        filters.put(mode, filterBean);
    }

    public void resetFilter(int mode) {
        filters.remove(mode);
    }

    /** The dialog choices of the mode, as the last filter list brought them. */
    public AnchorFilterBean getAnchorFilter(int mode) {
        return anchorFilters.get(mode);
    }

    /**
     * Asks the backend for the mode's quick filters and dialog choices; the callback only hears of
     * a reply that arrived.
     */
    public void loadFilterList(final int mode, final FilterListCallback callback) {
        FilterAo ao = new FilterAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.mode = mode;
        RoomServiceProxy.queryFilters(ao, new RetrofitCallback<AllFilterBean>() {
            @Override
            public void onSuccess(AllFilterBean bean) {
                // A null reply or an error leaves the stored choices unchanged and never calls
                // back. When a reply does arrive, callback must not be null.
                if (bean == null) {
                    return;
                }
                // The choices are stored before the callback runs, so a listener can already read
                // them through getAnchorFilter.
                anchorFilters.put(mode, bean.anchorFilter);
                callback.onFilterListLoaded(bean.filters);
            }
        });
    }

    public FilterBean getCallModeFilter() {
        return callModeFilter;
    }

    public FilterBean getOtherModeFilter() {
        return otherModeFilter;
    }

    /**
     * Keeps what is picked in the dialog as the mode's filter: a region alone is a region filter
     * (type 2), any other pick a dialog filter (type 3), nothing the whole list (type 1).
     */
    public void save(int mode) {
        FilterBean bean = new FilterBean();
        AnchorFilterBean anchorFilter = anchorFilters.get(mode);
        if (anchorFilter != null) {
            if (anchorFilter.groups != null) {
                // When several entries in one list are selected, the last one in list order wins.
                // The same holds for each of the four lists.
                for (FilterGroupBean group : anchorFilter.groups) {
                    if (group.select) {
                        bean.groupBean = group;
                    }
                }
            }
            if (anchorFilter.countries != null) {
                for (FilterCountryBean country : anchorFilter.countries) {
                    if (country.select) {
                        bean.countryBean = country;
                    }
                }
            }
            if (anchorFilter.languages != null) {
                for (FilterLanguageBean language : anchorFilter.languages) {
                    if (language.select) {
                        bean.languageBean = language;
                    }
                }
            }
            if (anchorFilter.callPrices != null) {
                for (FilterCallPriceBean price : anchorFilter.callPrices) {
                    if (price.select) {
                        bean.callPriceBean = price;
                    }
                }
            }
        }
        // Examples: only a group picked gives type 2; a group and a language give type 3 with both
        // beans set; nothing picked gives type 1.
        if (bean.countryBean == null && bean.languageBean == null && bean.callPriceBean == null) {
            bean.type = bean.groupBean == null ? 1 : 2;
        } else {
            bean.type = 3;
        }
        // The bean is marked selected whatever its type.
        bean.select = true;
        // A type 1 result removes the saved filter, so the list loads unfiltered.
        if (bean.type == 1) {
            filters.remove(mode);
        } else {
            filters.put(mode, bean);
        }
        // The per-mode field is updated even for type 1, so after a reset getCallModeFilter
        // returns a type 1 bean, not null.
        if (mode == 1) {
            callModeFilter = bean;
        } else {
            otherModeFilter = bean;
        }
    }

    /** Clears every pick of the dialog and the mode's filter. */
    public void reset(int mode) {
        // The flags are cleared first so that the final save produces type 1 and removes the
        // mode's saved filter. This also happens when no choices were ever loaded.
        clearAreaSelect(mode);
        clearLanguageSelect(mode);
        AnchorFilterBean anchorFilter = anchorFilters.get(mode);
        if (anchorFilter != null && anchorFilter.callPrices != null) {
            for (FilterCallPriceBean price : anchorFilter.callPrices) {
                price.select = false;
            }
        }
        save(mode);
    }

    /** Regions and countries are one choice: picking either clears both. */
    public void clearAreaSelect(int mode) {
        // Does nothing until choices for the mode have been loaded.
        AnchorFilterBean anchorFilter = anchorFilters.get(mode);
        if (anchorFilter == null) {
            return;
        }
        if (anchorFilter.groups != null) {
            for (FilterGroupBean group : anchorFilter.groups) {
                group.select = false;
            }
        }
        if (anchorFilter.countries != null) {
            for (FilterCountryBean country : anchorFilter.countries) {
                country.select = false;
            }
        }
    }

    public void clearLanguageSelect(int mode) {
        AnchorFilterBean anchorFilter = anchorFilters.get(mode);
        // Does nothing until the mode has loaded choices that include a language list.
        if (anchorFilter == null || anchorFilter.languages == null) {
            return;
        }
        for (FilterLanguageBean language : anchorFilter.languages) {
            language.select = false;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public IFilterManager getInstance() {
            return instance;
        }
    }
}
