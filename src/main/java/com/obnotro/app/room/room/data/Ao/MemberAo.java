/*
 * Extends BaseAo with paging, room and user ids, target ids, an order number, a query flag, a tag
 * string, a country code and a nested filter.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class MemberAo extends BaseAo {
    public int pageNo;
    public String roomId;
    public int pageSize;
    public int orderNo;
    public String userId;
    public String targetUserId;
    public String targetAppId;
    public int queryFlag;
    public String tagStr;
    public String countryCode;
    public FilterBeanAo filter;

    /**
     * Nested filter by country code, language, group and a boolean extra flag; it is serializable
     * on its own.
     */
    public static class FilterBeanAo implements Serializable {
        public String countryCode;
        public String lang;
        public String group;
        public boolean extra;
    }
}
