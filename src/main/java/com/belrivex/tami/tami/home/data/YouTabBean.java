package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

/**
 * One personality or interest tag; isSelect is local UI state.
 */
public class YouTabBean implements Serializable {
    private String id;
    private String desc;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
