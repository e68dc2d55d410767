package com.app.activitylib.luckybox.bean;

import java.io.Serializable;

/**
 * Request body of updateGameInfo: eventType 3001 creates a game (with its chip), 3002 joins or
 * grabs, 3003 starts. category 1 is the lucky wheel, 4 the lucky coins.
 */
public class UpdateGameAo implements Serializable {
    public String roomId;
    public String userId;
    public int eventType;
    public int category;
    public int maxJoin;
    public int chipId;
    public int chipType;
    public int chipNum;
    public int ownerJoin;
    public long gameId;
}
