package com.selterel.vivalite.retrofit.entity.base;

/**
 * Reply envelope whose whole body reaches the callback, not only its data.
 */
public class DataWrapper<T> extends MiddleBaseDataWrapper<T> {

    public T getData() {
        return data;
    }
}
