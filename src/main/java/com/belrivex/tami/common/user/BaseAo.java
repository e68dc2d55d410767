/*
 * Base request object whose instance initializer stamps the app id, the config version as product
 * id, and the device code.
 */
package com.belrivex.tami.common.user;

import app.user.AppConfig;

import java.io.Serializable;

public class BaseAo implements Serializable {

    public String appId;//app编号

    public Integer productId;//产品编号

    public String appKey;

    {
        // Runs before any subclass constructor body, which may overwrite these.
        appId = AppConfig.getCurrentAppId();
        productId = AppConfig.configVersion;
        appKey = AppConfig.getDeviceCode();
    }

}
