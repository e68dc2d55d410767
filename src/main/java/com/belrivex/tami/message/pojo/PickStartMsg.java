/*
 * Holds a room id, a pick id and a tick time, with no getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class PickStartMsg implements Serializable {
    public String roomId;
    public long pickId;
    public int tickTime;
}
