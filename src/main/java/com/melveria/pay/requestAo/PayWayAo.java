/*
 * Carries only the user id, added to whatever BaseAo carries.
 */
package com.melveria.pay.requestAo;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.o.queryPayWay.
 */
public class PayWayAo extends BaseAo {
    public String userId;
}
