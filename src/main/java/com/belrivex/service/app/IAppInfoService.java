/*
 * Declares a serializable contract for app configuration: each getter returns a String setting,
 * with socket, HTTP and app id values split into Qa and Pro pairs, and isQA and setQA reading and
 * setting the mode from an int.
 */
package com.belrivex.service.app;

import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("com.belrivex.tami.api.IAppInfoServiceImpl")
public interface IAppInfoService extends Serializable {
    boolean isQA();

    void setQA(int httpType);

    String getSocketIpQa();

    String getSocketIpPro();

    String getHttpIpPro();

    String getHttpIpQa();

    String getOssProductId();
    String getAgoraAppidQa();

    String getAgoraAppidPro();

    String getIMRongKey();

    String getAppId();

    String getAppKey();

    String getPackAgeName();

    String getAppSecret();

    String getNetAppKey();

    String getGatewayAppSecret();

    String getUrlProtocol();

    String getUrlPrivacy();
}
