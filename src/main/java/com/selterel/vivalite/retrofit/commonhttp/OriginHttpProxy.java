/*
 * Deprecated static helpers that send a request through the OriginApi Retrofit service and return
 * the result as a BaseJsonEntity. That entity holds the response body serialized back to JSON text
 * with Gson. requestJson uses callJson with an untyped result, and requestMapJson uses callMap
 * with a LinkedTreeMap result. Both forward onError and onFinish to the caller's callback
 * unchanged, and each request builds its API through getApi().
 */
package com.selterel.vivalite.retrofit.commonhttp;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.vidstatus.mobile.common.service.BaseJsonEntity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;
import lib.core.network.api.origin.OriginApi;

import java.util.Map;

@Deprecated
public class OriginHttpProxy extends ApiBase {

    public static void requestJson(
            String vUrl,
            final Map<String, Object> vParamMap,
            final RetrofitCallback<BaseJsonEntity> vRequestCallback) {
        // CallExecutor pairs the Retrofit call with an adapter callback that converts the result
        // before calling vRequestCallback. execute() then starts it.
        ApiBase.CallExecutor.create(
                        getApi().callJson(vUrl, vParamMap),
                        new RetrofitCallback<Object>() {
                            @Override
                            public void onSuccess(Object vData) {
                                BaseJsonEntity jsonEntity = new BaseJsonEntity();
                                // A new Gson is created for each response. The data is written
                                // back to text as-is, so the entity holds JSON rather than a typed
                                // object.
                                jsonEntity.setJson(new Gson().toJson(vData));
                                vRequestCallback.onSuccess(jsonEntity);
                            }

                            @Override
                            public void onError(int code, String message) {
                                // The code and message pass through unchanged, so callers see the
                                // same error values the executor reports.
                                vRequestCallback.onError(code, message);
                            }

                            @Override
                            public void onFinish() {
                                vRequestCallback.onFinish();
                            }
                        })
                .execute();
    }

    public static void requestMapJson(
            String vUrl,
            final Map<String, Object> vParamMap,
            final RetrofitCallback<BaseJsonEntity> vRequestCallback) {
        ApiBase.CallExecutor.create(
                        getApi().callMap(vUrl, vParamMap),
                        new RetrofitCallback<LinkedTreeMap>() {
                            @Override
                            public void onSuccess(LinkedTreeMap vData) {
                                BaseJsonEntity jsonEntity = new BaseJsonEntity();
                                // If the map holds numbers as Double, as Gson's default parsing
                                // into a LinkedTreeMap does, an id of 5 is written back as
                                // {"id":5.0}.
                                jsonEntity.setJson(new Gson().toJson(vData));
                                vRequestCallback.onSuccess(jsonEntity);
                            }

                            @Override
                            public void onError(int code, String message) {
                                vRequestCallback.onError(code, message);
                            }

                            @Override
                            public void onFinish() {
                                vRequestCallback.onFinish();
                            }
                        })
                .execute();
    }

    /**
     * Called once per request, so each request asks ServiceFactory for an OriginApi.
     */
    public static OriginApi getApi() {
        return ServiceFactory.create(OriginApi.class);
    }
}
