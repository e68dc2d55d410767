/*
 * Request fields naming a user, a robot app and a robot user.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class FakeVideoAo extends BaseAo {
    public String userId;
    public String robotAppId;
    public String robotUserId;
    /**
     * Starts as the string "0" unless a caller overwrites it.
     */
    public String activityType = "0";
}
