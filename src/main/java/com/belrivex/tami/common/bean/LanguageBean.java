package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * One language choice: the app id it maps to, its English title and its name in its own script;
 * isSelect is local UI state.
 */
public class LanguageBean implements Serializable {
    private String appId;
    private String title;
    private String desc;
    private boolean isSelect;

    public LanguageBean(String appId, String title, String desc) {
        this.appId = appId;
        this.title = title;
        this.desc = desc;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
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
