package com.obnotro.app.room.filter;

import android.util.SparseArray;

/**
 * Keeps the list filter chosen per mode (1: anchor/call lists, 2: room lists) for the process. A
 * null filter means the list loads unfiltered.
 */
public class IFilterManager {

    public static final Companion Companion = new Companion();

    private static final IFilterManager instance = new IFilterManager();

    private final SparseArray<FilterBean> filters = new SparseArray<>();

    public static IFilterManager get() {
        return instance;
    }

    public static IFilterManager getInstance() {
        return instance;
    }

    public FilterBean getFilterBean(int mode) {
        return filters.get(mode);
    }

    public FilterBean getCurrentFilter(int mode) {
        return filters.get(mode);
    }

    public void saveFilter(int mode, FilterBean filterBean) {
        filters.put(mode, filterBean);
    }

    public void resetFilter(int mode) {
        filters.remove(mode);
    }

    public static final class Companion {

        private Companion() {
        }

        public IFilterManager getInstance() {
            return instance;
        }
    }
}
