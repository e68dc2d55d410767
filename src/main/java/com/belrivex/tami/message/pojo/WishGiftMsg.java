/*
 * Holds a room id and a data string, with no getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class WishGiftMsg implements Serializable {
    public String roomId;
    public String data;
}
