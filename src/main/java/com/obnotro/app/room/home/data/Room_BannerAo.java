/*
 * Serializable request of user and device details; appType and modelCode are boxed Integers, so
 * they may stay null.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;

public class Room_BannerAo extends BaseAo implements Serializable {
    public String userId;//用户ID
    public Integer appType;
    public String lang;    //设备语言
    public String version; // 版本
    public Integer modelCode; //设备类型
    public String device;//用户设备
}
