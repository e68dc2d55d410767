package com.vidstatus.mobile.common.service;

import com.selterel.vivalite.retrofit.entity.base.DataWrapper;

/**
 * Result of one backend call. onSuccess gets the data of a reply with code 200; onError gets the
 * code and message of any other reply; onNoNetWork and onException report a call that got no
 * reply. onFinish comes last in every case.
 */
public class RetrofitCallback<T> {

    public void onSuccess(T t) {
    }

    /**
     * Gets the whole reply of an endpoint declared with a DataWrapper (which may carry more than
     * the data, such as a total count) and passes its data on to onSuccess(T).
     */
    public void onSuccess(DataWrapper<T> wrapper) {
        onSuccess(wrapper.data);
    }

    public void onError(int errorCode, String errorMessage) {
    }

    public void onNoNetWork() {
    }

    public void onException(Throwable e) {
    }

    public void onFinish() {
    }
}
