/*
 * Serializable record of one account's profile and stats: levels, follower counts, VIP and pay
 * status, and gold balance, with no behavior.
 */
package com.belrivex.tami.common.user;

import java.io.Serializable;

public class AccountDetail implements Serializable {
    public String appId;
    public int productId;
    public String userId;
    /**
     * Both timestamps are typed Object, so any value type can be stored.
     */
    public Object gmtCreate;
    public Object gmtModify;
    public int id;
    public int score;
    public int fans;
    public int follows;
    public int anchorLevel;
    public int richLevel;
    public int vipLevel;
    public int starLevel;
    public int rideLevel;
    public int vigor;
    public int cashOutVigor;
    public String vipExpire;
    public int vipStatus;
    public int payStatus;
    public long gold;
    public int hitSongCount;
}
