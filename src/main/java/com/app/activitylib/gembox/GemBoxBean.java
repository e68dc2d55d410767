package com.app.activitylib.gembox;

import java.io.Serializable;

/**
 * One level of the room's gem box (queryRoomBoxLevel). content is the json list of GoodsBean the
 * level gives.
 */
public class GemBoxBean implements Serializable {
    public int boxLevel;
    public int boxLevelEnergy;
    public int curEnergy;
    public int curBoxLevel;
    public String content;
}
