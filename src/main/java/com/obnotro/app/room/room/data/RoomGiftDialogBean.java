/*
 * Serializable dialog setup: channel type, a boss flag, a member, a lucky award, a tab index and a
 * CP room guide flag.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

import com.obnotro.app.room.home.data.LuckyAwardBean;

public class RoomGiftDialogBean implements Serializable {
    public int channelType;
    public boolean showFromBoss;
    public MemberBean memberBean;
    public LuckyAwardBean luckyAwardBean;
    public int tabIndex;
    public boolean cpRoomGuide;

}
