package com.belrivex.tami.common.config;

import java.io.Serializable;

/**
 * One remote-config entry: its key and its value (a string for the app config list).
 */
public class ConfigBean<T> implements Serializable {
    private String key;
    private T value;

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
