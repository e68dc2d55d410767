/*
 * Invitation to a room PK.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class RoomPkInviteMsg implements Serializable {
    public int inviteType;
    public String roomId;
    public int inviteId;
    public boolean guideInvite;
    public boolean showPoint;

    /**
     * Reports true when guideInvite is set, and also when inviteType is 999 even if guideInvite is
     * false.
     */
    public boolean isGuideInvite() {
        return guideInvite || inviteType == 999;
    }
}
