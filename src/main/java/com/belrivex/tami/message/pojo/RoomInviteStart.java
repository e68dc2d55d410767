/*
 * Holds an expire time and a state as plain int fields.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class RoomInviteStart implements Serializable {
    public int expireTime;
    public int state;
}
