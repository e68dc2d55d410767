package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Find a friend's room of the given room type.
 */
public class FindFriendsAo extends BaseAo {
    private String userId;
    private long uid;
    private int roomType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
