/*
 * One PK duration option and whether it is selected.
 */
package com.obnotro.app.room.rook_pk.bean;

import java.io.Serializable;
import java.util.List;

public class RoomPkTimeBean implements Serializable {
    public boolean isCheck;
    public long timeOption;
}
