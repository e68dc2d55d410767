/*
 * Extends BaseAo with room, operator and operated-user ids, a role, and a list of user maps.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class RoomUserAo extends BaseAo {
    public String roomId;
    public String operatorUserId;
    public String beOperatedUserId;
    public String beOperatedAppId;
    public int role;
    /**
     * Elements are java.util.Map, not the nested Map class below, which declares no members.
     */
    public List<java.util.Map> users;

    public static class Map implements Serializable {
    }
}
