/*
 * Supports tracking in two ways: it signs API requests with a native signer created on first use,
 * and it requests temporary log-service credentials and reports them through a TokenCallback.
 */
package com.synoza.tracking;

import com.quvideo.xiaoying.jni.XYSignJni;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.tracking.SlsTokenUploader;
import app.tracking.TokenSupplier;
import app.tracking.TokenCallback;

public class SlsHelper {
    private static XYSignJni signJni;

    /**
     * A path without a leading slash gets one, so api/log and /api/log sign the same; the
     * signature always uses method POST and a null third argument.
     */
    public static String buildRequestSign(String appKey, String apiPath, String timestamp) {
        if (!apiPath.startsWith("/")) {
            apiPath = "/" + apiPath;
        }
        if (signJni == null) {
            signJni = new XYSignJni();
        }
        return signJni.getReqSign(appKey, "POST", null, apiPath, timestamp);
    }

    /**
     * The class lock covers only submitting the request; error, exception, no network and a null
     * token each end in onFailure, and only a non-null token passes its key, secret and security
     * token to onSuccess.
     */
    public static synchronized void fetchSlsToken(final TokenCallback slsListener, TokenSupplier trackingInitInterface) {
        SlsTokenUploader.upload(trackingInitInterface.createTokenAo(), new RetrofitCallback<SlsToken>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                slsListener.onFailure();
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                slsListener.onFailure();
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                slsListener.onFailure();
            }

            @Override
            public void onSuccess(SlsToken slsToken) {
                if (slsToken != null) {
                    slsListener.onSuccess(slsToken.accessKey, slsToken.accessSecret, slsToken.securityToken);
                } else {
                    slsListener.onFailure();
                }
            }
        });
    }
}
