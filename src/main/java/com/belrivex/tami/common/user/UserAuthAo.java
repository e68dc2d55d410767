/*
 * Serializable auth block that BusinessAo fills: user id, app id, token, language, region and
 * device id.
 */
package com.belrivex.tami.common.user;

import java.io.Serializable;

public class UserAuthAo implements Serializable {
    public String userId;
    public String appId;

    /**
     * 验证令牌
     */
    public String token;

    /**
     * 语言
     */
    public String language;

    /**
     * 地区
     */
    public String region;

    public String device;

}
