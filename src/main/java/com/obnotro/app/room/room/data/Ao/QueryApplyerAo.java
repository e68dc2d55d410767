/*
 * Extends BaseAo with a room id and a page number and page size.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

public class QueryApplyerAo extends BaseAo {
    public String roomId;
    public int pageNo;
    public int pageSize;
}
