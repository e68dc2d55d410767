package com.belrivex.tami.tami.home.data;

import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import java.io.Serializable;

/**
 * List envelope of the room and album queries; data holds the page.
 */
public class TamiRoomDataWrapper<T> extends MiddleBaseDataWrapper<T> implements Serializable {

    public T getData() {
        return data;
    }
}
