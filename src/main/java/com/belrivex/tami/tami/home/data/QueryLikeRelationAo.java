/*
 * Identifies a user and an anchor by user and app id.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class QueryLikeRelationAo extends BaseAo {
    public String userId;
    public String anchorUserId;
    public String anchorAppId;
}
