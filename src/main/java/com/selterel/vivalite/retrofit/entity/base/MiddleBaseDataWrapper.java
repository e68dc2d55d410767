package com.selterel.vivalite.retrofit.entity.base;

/**
 * The gateway's reply envelope: code 200 means success, message tells why not, data holds the
 * result.
 */
public class MiddleBaseDataWrapper<T> {

    public int code;
    public String message;
    public T data;
}
