/*
 * Gift bean wrapper with a language and a selection flag; store level is 0 when no bean is set.
 */
package com.obnotro.app.room.gift;

import java.io.Serializable;

public class Room_GiftMap implements Serializable {
    public Room_GiftBean goodsDto;
    public String lang;
    public boolean isSelected;

    public int getStoreGiftLevel() {
        return goodsDto == null ? 0 : goodsDto.propertyLevel;
    }
}
