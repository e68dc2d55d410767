/*
 * Registers the auth module's service with the module loader. Constructing it first turns on
 * Facebook SDK debug logging in debug or log-enabled builds and initializes AccountKit with the
 * app context. It then adds a ServiceInfo that maps the AuthService interface name to
 * AuthServiceImpl under the "authcore" module.
 */
package com.elnerex.mobile.authcore;

import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.quvideo.auth.api.api.AuthService;
import com.quvideo.auth.core.AuthServiceImpl;

import app.util.LogUtil;
import lib.module.loader.meta.BaseMetaInfo;
import lib.module.loader.model.ServiceInfo;
import app.base.AppContext;
import lib.config.build.app.flags.BuildFlags;

public class MetaInfo extends BaseMetaInfo {

    private static final String TAG = "Auth MetaInfo.Init";

    public MetaInfo(){
        LogUtil.info(TAG,"AuthService init");

        // Any Throwable from SDK setup is printed and swallowed, so the service registration below
        // still happens.
        try {
            FacebookSdk.setIsDebugEnabled(BuildFlags.DEBUG || BuildFlags.LOG_ENABLED);
            AccountKit.initialize(AppContext.getContext(), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setInterfaceName(AuthService.class.getName());
        serviceInfo.setModuleName("authcore");
        serviceInfo.setImplName(AuthServiceImpl.class.getName());

        services.add(serviceInfo);
    }
}
