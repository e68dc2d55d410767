/*
 * Pairs a video URL with an integer image resource, both set by the sole constructor.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class VideoBean implements Serializable {
    public String url;
    public int imageRes;
    public VideoBean(String url, int imageRes) {
        this.url = url;
        this.imageRes = imageRes;
    }
}
