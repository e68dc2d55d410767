package com.app.activitylib.luckybox.bean;

import java.io.Serializable;

/**
 * Request body of getGameInfo: the game running in a room.
 */
public class GetGameAo implements Serializable {
    public String roomId;
    public String userId;
    public int category;
}
