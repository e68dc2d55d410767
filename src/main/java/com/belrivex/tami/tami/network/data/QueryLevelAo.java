package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Level query for one user.
 */
public class QueryLevelAo extends BaseAo {
    public String userId;
    public String vsId;
    public String device;
}
