/*
 * Plain holder for a user's nickname, head image and vsId, with no checks.
 */
package com.belrivex.service.db;

public class UserInfo {
    public String nickName;
    public String headImg;
    public String vsId;
}
