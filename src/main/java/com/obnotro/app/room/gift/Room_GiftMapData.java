/*
 * Serializable bean holding a list of Room_GiftMap entries and an index.
 */
package com.obnotro.app.room.gift;

import java.io.Serializable;
import java.util.List;

public class Room_GiftMapData implements Serializable {
    public List<Room_GiftMap> goods;
    public int index;
}
