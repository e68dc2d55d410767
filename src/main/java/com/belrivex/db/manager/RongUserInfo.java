/*
 * Holds one RONG_USER_INFO row: a nullable id key plus vsId, headImg and nickName text.
 * RongUserInfoDao builds and fills these beans through the four-argument constructor and the
 * setters.
 */
package com.belrivex.db.manager;

/**
 * Row of table RONG_USER_INFO; id is the autoincrement key greenDAO fills on insert.
 */
public class RongUserInfo {
    /**
     * null until the row is inserted or loaded; RongUserInfoDao then sets it from the row id.
     */
    private Long id;
    private String vsId;
    private String headImg;
    private String nickName;

    public RongUserInfo() {
    }

    public RongUserInfo(Long id, String vsId, String headImg, String nickName) {
        this.id = id;
        this.vsId = vsId;
        this.headImg = headImg;
        this.nickName = nickName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVsId() {
        return vsId;
    }

    public void setVsId(String vsId) {
        this.vsId = vsId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
