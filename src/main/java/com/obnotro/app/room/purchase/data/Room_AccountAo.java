/*
 * Request parameters for a paged account or prop query. The boxed Integer fields can stay null,
 * while pageNo and pageSize default to 0.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_AccountAo extends BaseAo {
    public String userId;
    public String targetUserId;
    public String propId;
    public Integer propType;
    public Integer listType;
    public int pageNo;
    public int pageSize;
    public Integer recordType;
    public Integer category;
    public String categorys;
    public Integer queryFlag;
}
