/*
 * Serializable invitation payload that describes a room and the user who sent it, using public
 * fields only.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class InviteRoomMsg implements Serializable {

    public int senderUid;
    public String senderAppId;
    public String senderUserId;
    public String nationalFlag;
    public boolean isOwner;
    public String roomId;
    /**
     * streamType starts at 1, not 0, so a payload that never sets it still reports 1.
     */
    public int streamType=1;
    public String title;
    public int roomMode;
    public int type;
    public String cover;
    public String avatarUrl;
    public String announcement;
    /**
     * needPassword is an int here, while AnchorInRoomStatus and QueryUserRoomBean hold it as a
     * string.
     */
    public int needPassword;
    public String tag;
    public int diamonds;
    public String appId;
    public String seatNum;
    public String userId;
    public String username;

}
