/*
 * Carries only a room id; the class itself tells the event apart.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GamePKEndMsg implements Serializable {
    public String roomId;
}
