/*
 * Serializable holder for a user's profile, levels, balances, badges and prop and title details.
 * getCountryCode returns the stored field, and getStarResource ignores starLevel and returns a
 * constant.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.bean.PropDetailBean;

import java.io.Serializable;
import java.util.List;

import daldelor.badge.call.impl.BadgeListBean;

public class Room_AccountDetail implements Serializable {


    public int starLevel;

    public int uid;
    public String userId;
    public String appId;
    public String nickname;
    public String headImg;
    public int sex;
    public int age;
    public String countryCode;
    /**
     * These two are typed Object, so whatever value deserialization produces is kept without a
     * fixed type.
     */
    public Object gmtCreate;
    public Object gmtModify;
    public int rideLevel;
    public int vipLevel;
    public int score;
    public int follows;
    public int fans;
    public String displayId;
    public int nobleLevel;
    public long nobleExpire;
    /**
     * Balances are long, unlike the int counters, so they can go past the int range.
     */
    public long diamonds;
    public long gold;
    public int payStatus;
    public int vigor;
    public int userGrade;
    public int richLevel;
    public int cashOutVigor;
    public String role;
    public int hitSongCount;
    public int anchorLevel;
    public int badgeCount;
    public boolean newCharge;
    public int productId;
    public String multiLang;
    public List<BadgeListBean> badges;
    public List<PropDetailBean> propDetails;
    public List<PropDetailBean> titleDetails;
    public int agentLimit;
    public int category;

    public String getCountryCode() {
        return countryCode;
    }


    public String getStarResource() {
        return "";
    }


}
