/*
 * Contract for a tracking service. TamiApplication calls init during startup with the application
 * and the QA-build flag. Common parameters and key–value events then go through the other two
 * methods.
 */
package com.belrivex.service.tracking;

import android.app.Application;

import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("com.synoza.tracking.api.ILibTrackingServiceImpl")
public interface ILibTrackingService extends Serializable {
    /**
     * 初始化方法
     */
    void init(Application application, boolean t);

    /**
     * 设置当前公共参数
     */
    void updateCommonParams(String addParams);

    /**
     * 上报键值事件
     */
    void onKVEvent(String key,String value);
}
