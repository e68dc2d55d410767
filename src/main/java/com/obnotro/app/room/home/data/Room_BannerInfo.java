/*
 * Banner entry fields: int type, title, several URL strings, game id and two int category codes.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_BannerInfo extends BaseAo {
    public int type;
    public String configTitle;
    public String configUrl;
    public String url;
    public String gameId;
    public String activityDataUrl;
    public int category;
    public int subCategory;
}
