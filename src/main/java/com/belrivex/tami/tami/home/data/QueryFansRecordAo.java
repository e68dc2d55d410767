/*
 * Links userId to an anchor user and app, with an integer queryType.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class QueryFansRecordAo extends BaseAo {
    public String userId;
    public String anchorUserId;
    public int queryType;
    public String anchorAppId;
}
