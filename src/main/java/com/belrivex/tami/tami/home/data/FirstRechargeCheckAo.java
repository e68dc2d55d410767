/*
 * Request fields: a user id plus integer showType and itemType codes.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class FirstRechargeCheckAo extends BaseAo {
    public String userId;
    public int showType;
    public int itemType;
}
