/*
 * Holds a message state code and a room id, with no getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class PublicMsg implements Serializable {
    public int messageState;
    public String roomId;
}
