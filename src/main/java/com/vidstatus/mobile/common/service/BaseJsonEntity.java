package com.vidstatus.mobile.common.service;

/**
 * A backend answer handed on as its raw JSON text.
 */
public class BaseJsonEntity {

    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
