package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * A gift the room owner wishes for: how many are wanted (num) and how many were sent (send).
 */
public class WishGiftBean implements Serializable {
    public String title;
    public String url;
    public Integer price;
    public Integer num;
    public Integer send;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getSend() {
        return send;
    }
}
