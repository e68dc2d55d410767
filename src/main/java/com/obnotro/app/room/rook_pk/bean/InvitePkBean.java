/*
 * Server answer to a PK invite; fireDuration and pkMode are also filled in locally.
 */
package com.obnotro.app.room.rook_pk.bean;

import java.io.Serializable;
import java.util.List;

public class InvitePkBean implements Serializable {
    public int expireTime;
    public long inviteId;
    public long fireDuration;
    public int pkMode;
}
