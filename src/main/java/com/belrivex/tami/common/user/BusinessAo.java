/*
 * Generic request envelope that pairs a business payload with auth and base parameters, all filled
 * in when the object is built. The instance initializer reads the stored register bean for the
 * token and user id and picks the device locale. It then copies the device id, app id, device code
 * and ad id from shared preferences and app config. Since this runs in an initializer, every
 * construction reads the app context.
 */
package com.belrivex.tami.common.user;

import android.os.Build;

import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.base.AppContext;
import app.common.SpUtils;

import java.io.Serializable;
import java.util.Locale;

public class BusinessAo<T> implements Serializable {
    public UserAuthAo userAuth;
    public T business;
    private BaseParams baseParams;

    {
        userAuth = new UserAuthAo();
        userAuth.appId = AppConfig.getCurrentAppId();
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // Token and user id are set only when both the register bean and its user info exist;
        // otherwise they stay null.
        if (registerBean != null) {
            UserInfoBean userInfo = registerBean.userInfo;
            if (userInfo != null) {
                userAuth.token = registerBean.token;
                userAuth.userId = userInfo.userId;
            }
        }
        Locale locale;
        // API 24 and up expose a locale list, and its first entry is the primary locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }
        userAuth.device = String.valueOf(SpUtils.getString(AppContext.getContext(), "device_id", ""));
        userAuth.language = locale.getLanguage();
        userAuth.region = locale.getCountry();
        baseParams = new BaseParams();
        baseParams.lang = locale.getLanguage();
        baseParams.appId = AppConfig.getCurrentAppId();
        baseParams.appKey = AppConfig.getDeviceCode();
        baseParams.device = userAuth.device;
        // An empty string is stored when no ad id has been saved.
        baseParams.gps_adid = SpUtils.getString(AppContext.getContext(), PrefKeys.googleAdId, "");
    }


    public class BaseParams implements Serializable {
        public String lang;
        public String appId;//app编号
        public String device;
        public String appKey;
        public String gps_adid;
    }
}
