/*
 * Serializable user entry with identity, avatar, sex and online fields. isInvite stays false until
 * it is set.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class UserOnlineBean implements Serializable {

    public int sex;
    public String nickName;
    public int uId;
    public String userId;
    public String headImg;
    public String appId;
    public int onLine;
    public boolean isInvite;
}
