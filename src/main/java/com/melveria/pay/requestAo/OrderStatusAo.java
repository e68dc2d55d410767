/*
 * PayServiceImp.checkThirdOrderStatus fills both fields, taking userId from UserInfoUtils2.
 */
package com.melveria.pay.requestAo;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.o.checkThirdOrderStatus.
 */
public class OrderStatusAo extends BaseAo {
    public String orderId;
    public String userId;
}
