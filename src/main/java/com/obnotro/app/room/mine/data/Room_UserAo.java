/*
 * Request parameters for a user account call: account and level type, identity and device details,
 * ad attribution, verification ids, sign, channel, zone, access token and country.
 */
package com.obnotro.app.room.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_UserAo extends BaseAo {

    /**
     * Boxed Integer, like channel, so it can be left null; levelType is a plain int and defaults
     * to 0.
     */
    public Integer accountType;
    public String userId;
    public String phone;
    public String ip;
    public String device;
    public String advertAaid;
    public String adPartner;
    public String campaign;
    public String verifiedAppId;
    public String verifiedUserId;
    public String shuMeiDeviceId;
    public String sign;
    public int levelType;
    public Integer channel;
    public String zone;
    public String accessToken;
    public String countryCode;
}
