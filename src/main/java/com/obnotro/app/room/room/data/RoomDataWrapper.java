package com.obnotro.app.room.room.data;

import com.selterel.vivalite.retrofit.entity.base.DataWrapper;

/**
 * Envelope of the room list and member queries: the page of data and the total count.
 */
public class RoomDataWrapper<T> extends DataWrapper<T> {
    public int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
