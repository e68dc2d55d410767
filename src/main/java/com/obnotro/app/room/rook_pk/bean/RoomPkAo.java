/*
 * Request parameters for room PK calls; the invite dialog sends an empty instance to fetch
 * duration options, and one carrying the user and room ids to request a match.
 */
package com.obnotro.app.room.rook_pk.bean;

import com.belrivex.tami.common.user.BaseAo;

public class RoomPkAo extends BaseAo {
    public String pkAppId;
    public Long pkId;
    public String cname;
    public String targetRoomId;
    public Long inviteId;
    public Integer pkMode;
    public String userId;
    public String roomId;
    public String pkUserId;
    public Integer state;

    public Integer muteRoomOwner;
    public Long fireDuration;
    public Integer pageNo;
    public Integer pageSize;
    /**
     * 操作类型
     */
    public Integer opeType;
}
