/*
 * Extends BaseAo with a wide set of room fields: ids, title, tag, announcement, event, password,
 * topic, mode and member settings.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class RoomAo extends BaseAo {
    public RoomAo() {
    }

    /**
     * Fills only roomId; every other field keeps its Java default.
     */
    public RoomAo(String roomId) {
        this.roomId = roomId;
    }

    public String cname;
    public String userId;
    public String roomId;
    public long uid;
    public String title;
    public String tag;
    public String announcement;
    public int eventStatus;
    public int eventType;
    public String token;
    public String targetUserId;
    public String targetAppId;
    /**
     * Boxed fields such as active, identification, roomMode and takeMicMode can be null, which is
     * distinct from zero or false; the int fields cannot be null.
     */
    public Boolean active;
    public String password;
    public int initPassword;
    public Integer identification;
    public int reasonType;
    public int messageState;
    public List<Integer> users;
    public int streamType;
    public String cover;
    public int expectType;
    public Integer roomMode;
    public String topic;
    public int topicId;
    public int type;
    public int tagId;
    public Integer takeMicMode;
}
