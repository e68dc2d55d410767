package com.vidstatus.mobile.common.service;

/**
 * Result of one backend call. onSuccess gets the data of a reply with code 200; onError gets the
 * code and message of any other reply; onNoNetWork and onException report a call that got no
 * reply. onFinish comes last in every case.
 */
public class RetrofitCallback<T> {

    public void onSuccess(T t) {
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
