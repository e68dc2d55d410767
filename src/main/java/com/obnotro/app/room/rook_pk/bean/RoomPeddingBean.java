/*
 * Pending PK state: a list of invites plus the match info.
 */
package com.obnotro.app.room.rook_pk.bean;

import java.io.Serializable;
import java.util.List;

public class RoomPeddingBean implements Serializable {
    public List<InvitePkBean> inviteInfos;
    public RoomPkMatchBean matchInfo;
}
