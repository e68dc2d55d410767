/*
 * Holds one user's profile in public serializable fields and answers role, VIP, follow and age
 * questions from them. Role checks look for a code character anywhere in the role or anchorRole
 * strings, so one string can carry several roles. setOtherInfo copies wallet, level, charge and
 * VIP values from the current user given by UserInfoUtils2, and canFollow compares a uid against
 * that user's id.
 */
package com.belrivex.tami.common.user;

import android.text.TextUtils;

import app.user.RoleConfigManager;
import app.user.UserInfoUtils2;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class UserInfoBean implements Serializable {
    /**
     * Role codes are single characters matched with contains, so a role value such as "36" counts
     * as both anchor and family.
     */
    private static final String ROLE_ANCHOR = "3";
    private static final String ROLE_FAMILY = "6";
    public static final String ROLE_ROBOT = "4";

    public String mobile;
    public String nickname;
    public long id;
    public String uid;
    public int userGrade;
    public String appId;
    public String source;
    public String countryCode;
    public String email;
    public String headImg;
    public int sex;
    public int channel;
    public long displayId;
    public int status;
    public String gmtCreate;
    public String gmtModify;
    public int score;
    public String userId;
    public long gold;
    public int level;
    public int charmLevel;
    public int nobleLevel;
    public String fansTitle;
    public long nobleExpire;
    public int feePrice;
    public String badgesInfo;
    public int fansLevel;
    public boolean newUser;
    public boolean newCharge;
    public int payStatus;
    public String role;//权限，3-主播，账号未获得以上权限时则为普通用户
    public String anchorRole;
    public String birthday;
    public int walletInfobean;
    /**
     * Returned unchanged by getAge whenever birthday is null or empty, so it must already hold
     * display text.
     */
    public String age = "18";
    public Map<String, Integer> abResult;
    public String starResource;
    public boolean specialId;//是否是靓号
    public String area;
    public int agentLimit;
    public int vipStatus;
    public int cityId;
    public String cityName;
    public int rechargeTime;
    public boolean notRestrictedAccess;
    public String authInfo;
    public String lat;
    public String lng;
    public String extendInfo;
    public String bubbleUrl;
    public String multiLang;
    public String lang;
    public int isRegister;

    public String[] pris;
    public String privateVideoUrl;
    public String privatePhotoUrl;

    /**
     * Every value other than 0 reports male, so an int field left at its default 0 reads female.
     */
    public String userSex() {
        if (sex == 0) {
            return "female";
        } else {
            return "male";
        }
    }

    public boolean isRoleA() {
        return RoleConfigManager.INSTANCE.isRoleA();
    }

    public boolean isRoleB() {
        return RoleConfigManager.INSTANCE.isRoleB();
    }

    /**
     * 设置一些其他的值，从当前用户信息中取得
     */
    public void setOtherInfo() {
        // Each line calls getUserInfo again and copies one field; all other fields of this bean
        // keep their own values.
        walletInfobean = UserInfoUtils2.getUserInfo().walletInfobean;
        level = UserInfoUtils2.getUserInfo().level;
        newCharge = UserInfoUtils2.getUserInfo().newCharge;
        vipStatus = UserInfoUtils2.getUserInfo().vipStatus;
    }

    public boolean isFamilyManager() {
        if (role != null) {
            return role.contains(ROLE_FAMILY);
        }
        return false;
    }

    public boolean isFamily() {
        return !TextUtils.isEmpty(role) && role.contains(ROLE_FAMILY);
    }

    public boolean isAnchor() {
        return !TextUtils.isEmpty(role) && role.contains(ROLE_ANCHOR);
    }

    // 是否是超级管理员，role为7，表示超级管理员
    public boolean isSuperAdmin() {
        return role != null && role.contains("7");
    }

    // 普通用户是否包含厅主的权限
    public boolean isUserAnchor() {
        return !TextUtils.isEmpty(role) && role.contains("9");
    }

    // 主播是否是客厅的厅主
    public boolean isChatRoomOwner() {
        return !TextUtils.isEmpty(anchorRole) && anchorRole.contains("2");
    }

    // 是否是cp房厅主
    public boolean isCPRoomOwner() {
        return !TextUtils.isEmpty(anchorRole) && anchorRole.contains("9");
    }

    // 是否是相亲房厅主
    public boolean isDatingRoomOwner() {
        return !TextUtils.isEmpty(anchorRole) && anchorRole.contains("8");
    }

    /**
     * Deletes every 7 character from role, so isSuperAdmin turns false while the other codes in
     * the string stay.
     */
    public void removeSuperAdmin() {
        if (role != null) {
            role = role.replace("7", "");
        }
    }


    public boolean isVip() {
        // Only status 1 counts as VIP; any other number, including the default 0, does not.
        return vipStatus == 1;
    }

    public boolean canFollow(String uid) {
        // False when uid matches the current user's id string; TextUtils.equals also treats two
        // nulls as equal.
        boolean canFollow = !TextUtils.equals(uid, UserInfoUtils2.getUserIdString());
        return canFollow;
    }

    public String getAge() {
        if (TextUtils.isEmpty(birthday)) {
            return age;
        }
        String strAge = "0";
        //生日
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date birthDay = null;

        try {
            birthDay = format.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();

        //出生日期晚于当前时间，不合法
        if (birthDay == null || cal.getTime().before(birthDay)) {
            return strAge;
        }

        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        // The current year, month and day must be read before setTime overwrites cal with the
        // birthday.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;   //计算整岁数
        // Example: a birthday on the 20th and today the 10th of that same month takes the inner
        // branch and subtracts one; an earlier current month subtracts one directly, and a later
        // one keeps the year difference.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            } else {
                age--;//当前月份在生日之前，年龄减一
            }
        }
        strAge = "" + age;
        return strAge;
    }

    public String getStarResource() {
        return starResource;
    }

}
