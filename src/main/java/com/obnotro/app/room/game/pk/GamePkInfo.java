package com.obnotro.app.room.game.pk;

import java.io.Serializable;
import java.util.List;

public class GamePkInfo implements Serializable {

}
