/*
 * Request fields: a user id and an integer times count.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class FirstRechargeCheckExtAo extends BaseAo {
    public String userId;
    public int times;
}
