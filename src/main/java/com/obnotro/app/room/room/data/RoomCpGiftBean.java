/*
 * Serializable gift entry with price, image URL and appended duration, all kept as text and each
 * read through a getter.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class RoomCpGiftBean implements Serializable {
    public String giftPrice;
    public String giftUrl;
    public String appendDuration;

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getAppendDuration() {
        return appendDuration;
    }
}
