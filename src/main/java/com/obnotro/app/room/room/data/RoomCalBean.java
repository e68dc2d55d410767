/*
 * Serializable holder of a head image, a nickname and a gift value kept as text.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class RoomCalBean implements Serializable {
    public String headImg;
    public String nickname;
    public String giftValue;
}
