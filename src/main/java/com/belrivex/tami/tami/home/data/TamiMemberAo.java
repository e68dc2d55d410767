/*
 * Paged member query: country, link price floor and ceiling as strings, paging, sorting, grouping
 * and several flags.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class TamiMemberAo extends BaseAo {
    public String countryCode;
    public String linkPriceFloor;
    public String linkPriceCeil;
    public Integer pageSize;
    public Integer pageNo;
    public Integer sortRule;
    public Integer group;
    public boolean underReview;
    public Integer querySign;
    public boolean extra;
    /**
     * Starts true, unlike the other booleans here.
     */
    public boolean abandonRobotFlag = true;

    public String roomId;
    public String userId;
    public String lang;
}
