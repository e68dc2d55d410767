package com.obnotro.app.room.game.pk;

import java.io.Serializable;
import java.util.List;

/**
 * A game PK of the room: the game, the time left (ms) and the players ranked by profit.
 */
public class GamePkInfo implements Serializable {
    public long pkId;
    public String gameTitle;
    public String gameUrl;
    public long remainTime;
    public List<GamePkRank> gamePkRank;

}
