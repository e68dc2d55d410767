package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

/**
 * One "what you want here" choice: its id, text and icon; isSelect is local UI state.
 */
public class YouWantBean implements Serializable {
    private String id;
    private String desc;
    private String url;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
