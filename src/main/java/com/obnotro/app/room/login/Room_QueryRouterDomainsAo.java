/*
 * Serializable request for the router-domain query; appKey and productId take AppConfig values at
 * construction.
 */
package com.obnotro.app.room.login;

import app.user.AppConfig;

import java.io.Serializable;

public class Room_QueryRouterDomainsAo implements Serializable {
    public String appId;
    public String appKey = AppConfig.getDeviceCode();

    public String country;

    public int productId = AppConfig.configVersion;
}
