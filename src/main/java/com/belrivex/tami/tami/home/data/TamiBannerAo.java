/*
 * Banner request: version, user id, device and language strings, plus nullable Integer modelCode
 * and appType.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class TamiBannerAo extends BaseAo {
    // 版本号
    public String version;
    // 用户Id
    public String userId;
    // 设备
    public String device;
    // 语言
    public String lang;

    public Integer modelCode;

    public Integer appType;
}
