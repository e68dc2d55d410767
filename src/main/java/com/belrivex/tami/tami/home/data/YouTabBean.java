package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

/**
 * One personality or interest tag.
 */
public class YouTabBean implements Serializable {
    private String id;
    private String desc;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
