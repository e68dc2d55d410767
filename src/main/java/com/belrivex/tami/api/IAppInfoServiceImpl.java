/*
 * Supplies app configuration to the service layer. Each IAppInfoService getter delegates to a
 * static AppConfig accessor, except the package name, which is a fixed string. Production and QA
 * variants sit side by side for the HTTP host, the socket host and the two Agora getters. isQA
 * reports whether this is a QA build, and setQA saves an environment choice through
 * AppConfig.saveEnvConfig.
 */
package com.belrivex.tami.api;

import com.belrivex.service.app.IAppInfoService;

import app.user.AppConfig;

import java.io.Serializable;

public class IAppInfoServiceImpl implements IAppInfoService, Serializable {
    @Override
    public String getAgoraAppidPro() {
        // The Pro and Qa variants read two different AppConfig values.
        return AppConfig.getBlankValueA();
    }

    @Override
    public String getAgoraAppidQa() {
        return AppConfig.getBlankValueB();
    }

    @Override
    public String getIMRongKey() {
        return AppConfig.getAnalyticsId();
    }

    @Override
    public String getPackAgeName() {
        // Same literal as TamiApplication.mainProcessName.
        return "com.double.daldelor";
    }

    /**
     * 获取appId
     */
    @Override
    public String getAppId() {
        return AppConfig.getCurrentAppId();
    }

    /**
     * 获取http ip
     */
    @Override
    public String getHttpIpPro() {
        return AppConfig.getProdApiUrl();
    }

    /**
     * 获取 测试 http ip
     */
    @Override
    public String getHttpIpQa() {
        return AppConfig.getQaApiUrl();
    }

    /**
     * 获取socket ip
     *
     */
    @Override
    public String getSocketIpPro() {
        return AppConfig.getProdStaticHost();
    }

    /**
     * 获取测试 socket ip
     *
     */
    @Override
    public String getSocketIpQa() {
        return AppConfig.getQaStaticHost();
    }

    /**
     * 获取AppKey
     *
     */
    @Override
    public String getAppKey() {
        return AppConfig.getDeviceCode();
    }

    /**
     * 获取AppSecret
     *
     */
    @Override
    public String getAppSecret() {
        return AppConfig.getSignSecret();
    }

    /**
     * 获取网关AppKey
     */
    @Override
    public String getNetAppKey() {
        return AppConfig.getProjectSlug();
    }

    /**
     * 获取网关AppSecret
     */
    @Override
    public String getGatewayAppSecret() {
        return AppConfig.getProjectName();
    }

    // Oss图片上传产品ID
    @Override
    public String getOssProductId() {
        return AppConfig.getImageProductId();
    }

    // 隐私政策地址
    @Override
    public String getUrlPrivacy() {
        return AppConfig.getPrivacyUrl();

    }

    // 用户协议地址
    @Override
    public String getUrlProtocol() {
        return AppConfig.getAgreementUrl();
    }

    /**
     * 返回当前是否是测试
     */
    @Override
    public boolean isQA() {
        return AppConfig.isQaBuild();
    }

    @Override
    public void setQA(int env) {
        // The int goes unchanged to AppConfig.saveEnvConfig. This class keeps no state of its own.
        AppConfig.saveEnvConfig(env);
    }

}
