package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * Remote config of the mystery-gift page: its URL and the dialog's width and height in dp.
 */
public class UriMysteryGift implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
