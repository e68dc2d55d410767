/*
 * Holds one online friend, with their profile fields and room fields, as read from a reply. Only
 * some fields have getters; the others are public.
 */
package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * An online friend: who, and the room they are in (roomId null or 0 when in none).
 */
public class FindsFriendBean implements Serializable {
    public String userId;
    public String appId;
    /**
     * Boxed, so a missing room id stays null; callers must check for both null and 0 before
     * treating the friend as being in a room.
     */
    public Long roomId;
    public int streamType;
    public String needPassword;
    private String nickname;
    private String headImg;
    private Integer roomType;
    private Boolean live;
    private Integer fansLevel;
    private String fansTitle;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Long getRoomId() {
        return roomId;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public Boolean getLive() {
        return live;
    }

    public Integer getFansLevel() {
        return fansLevel;
    }

    public String getFansTitle() {
        return fansTitle;
    }
}
