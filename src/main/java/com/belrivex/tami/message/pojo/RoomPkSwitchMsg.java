package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a switch value, a channel name and a token with a callback.
 */
public class RoomPkSwitchMsg implements Serializable {
    public int crossHostSwitch;
    public String cname;
    public String token;
    /**
     * Transient, so neither Java serialization nor Gson carries it; a deserialized copy has a null
     * runnable.
     */
    public transient Runnable runnable;

    public RoomPkSwitchMsg(int crossHostSwitch, String cname, String token, Runnable runnable) {
        this.crossHostSwitch = crossHostSwitch;
        this.cname = cname;
        this.token = token;
        this.runnable = runnable;
    }
}
