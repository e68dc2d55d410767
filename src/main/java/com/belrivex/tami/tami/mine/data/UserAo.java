/*
 * BaseAo request carrying user, device, phone, account and verification fields plus language
 * settings.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class UserAo extends BaseAo {
    public String sign;
    public String userId;
    public String device;
    public String lang;
    public String ip;

    public String phone;

    public String zone;
    /**
     * Boxed, so accountType stays null unless set, while undeleteAccount defaults to false.
     */
    public Integer accountType;
    public String accessToken;
    public String accountId;

    public String aaid;
    public String verifiedAppId;
    public String verifiedUserId;
    public String countryCode;
    public String multiLang; // 多语言
    public boolean undeleteAccount;
}
