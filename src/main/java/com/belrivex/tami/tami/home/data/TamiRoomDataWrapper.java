package com.belrivex.tami.tami.home.data;

import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import java.io.Serializable;

/**
 * List envelope of the room and album queries; data holds the page and hasMore tells whether
 * another page follows.
 */
public class TamiRoomDataWrapper<T> extends MiddleBaseDataWrapper<T> implements Serializable {
    private boolean hasMore;

    public T getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
