/*
 * Request parameters carrying a phone zone and number, a signature, a language and an SMS token.
 */
package com.obnotro.app.room.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_MessageCodeAo extends BaseAo {
    public String zone;
    public String phone;
    public String sign;
    public String lang;
    public String smsToken;
}
