/*
 * Serializable bean of two int values with no behaviour of its own.
 */
package com.obnotro.app.room.gift;

import java.io.Serializable;
import java.util.List;

public class Room_GiftBeanExtra implements Serializable {
    public int defaultGroupNum;
    public int appendDuration;
}
