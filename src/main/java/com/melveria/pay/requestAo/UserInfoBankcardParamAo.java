package com.melveria.pay.requestAo;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.u.insertUpdateBankcard and v.u.selectBankcard.
 */
public class UserInfoBankcardParamAo extends BaseAo {
    public String userId;
}
