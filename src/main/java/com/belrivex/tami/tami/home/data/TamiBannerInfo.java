/*
 * Banner entry: url and configUrl, title and description, a nullable Integer configDrawable, an
 * mp4 URL, and integer type and gameId.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class TamiBannerInfo implements Serializable {
    public String url;
    public String configUrl;
    //标题
    public String configTitle;
    //描述
    public String configDesc;
    //资源地址
    public Integer configDrawable;
    public String mp4Url;
    public int type;
    public int gameId;
}
