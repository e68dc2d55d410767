/*
 * Reply listing the games and rules that RoomGamePkDialog shows in its two grids.
 */
package com.obnotro.app.room.game.pk;

import java.io.Serializable;
import java.util.List;

public class ListGamePkConfig implements Serializable {
    public List<GameConfigList> gameConfigList;
    public List<PkRuleList> pkRuleList;

}
