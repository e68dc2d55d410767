/*
 * Request carrying a phone number, code, language and sign on BaseAo; zone starts as "+91" until
 * reassigned.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class MessageCodeAo extends BaseAo {
    public String userId;
    public String zone = "+91";
    public String phone;
    public String code;
    public String lang;
    public String sign;
}
