/*
 * Request parameters naming the room and the user for a PK query.
 */
package com.obnotro.app.room.pk;

import com.belrivex.tami.common.user.BaseAo;

public class QueryPkAo extends BaseAo {
    public String roomId;
    public String userId;
}
