package com.app.activitylib.game;

import java.io.Serializable;

/**
 * Request body of the in-room game calls: queryUserVsid looks a player up by vsId, and the game
 * detail query names the user and the voice room.
 */
public class RoomGameAo implements Serializable {
    private String userId;
    private String voiceRoomId;
    private String vsId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoiceRoomId(String voiceRoomId) {
        this.voiceRoomId = voiceRoomId;
    }

    public void setVsId(String vsId) {
        this.vsId = vsId;
    }
}
