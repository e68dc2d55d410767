/*
 * Single-method callback that hands exactly one value of type T back to the caller.
 */
package com.belrivex.service.message;

/**
 *返回结果回调接口
 **/
public interface ResultCallback<T> {
    void onResult(T t);
}
