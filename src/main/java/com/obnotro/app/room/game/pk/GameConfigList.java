package com.obnotro.app.room.game.pk;

import java.io.Serializable;

/**
 * A game a room game PK can be played on.
 */
public class GameConfigList implements Serializable {
    public Long gameId;
    public String gameTitle;
    public String gameUrl;

    public String getGameTitle() {
        return gameTitle;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
