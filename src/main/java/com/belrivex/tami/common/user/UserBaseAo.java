/*
 * User query request that adds user, filter, paging, price range, room, stream and fan fields to
 * BaseAo's app values.
 */
package com.belrivex.tami.common.user;

public class UserBaseAo extends BaseAo {

    public String userId;
    public String countryCode;

    public Integer group;

    /**
     * 语言
     */
    public String lang;

    /**
     * 分页查询参数
     */
    public Integer pageNo;
    public Integer pageSize; //每页大小

    public String tracking;

    public int flag;

    public Integer querySign;

    public Integer sortRule;

    /**
     * Price bounds are strings, so no numeric range check happens here.
     */
    public String linkPriceFloor;

    public String linkPriceCeil;

    public String roomId;

    public boolean disjunctor;

    public String streamType;

    public String device;

    public int scene;

    public String fansAppId;

    public String fansUserId;

    public boolean progressOn;

    public int requestType;

    public int grade;

    public boolean extra;

    public boolean underReview;

    {
        // Defaults are stream type "1" and disjunctor true; other primitives start at 0 or false,
        // and boxed fields start at null.
        streamType = "1";
        disjunctor = true;
    }
}
