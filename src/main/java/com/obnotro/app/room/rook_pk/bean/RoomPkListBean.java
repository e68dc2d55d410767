/*
 * One row of the PK room lists: a room's cover, title, online count and id, with type and
 * inviteId; only four of the six fields have getters.
 */
package com.obnotro.app.room.rook_pk.bean;

import java.io.Serializable;
import java.util.List;

public class RoomPkListBean implements Serializable {
    public String cover;
    public String title;
    public String onlineUserNum;
    public int type;
    public String roomId;
    public long inviteId;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getOnlineUserNum() {
        return onlineUserNum;
    }

    public int getType() {
        return type;
    }
}
