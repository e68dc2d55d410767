/*
 * Serializable notice with a room id, password and type, each a public string with no checks.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class RoomTypeChangeBean implements Serializable {

    public String roomId;
    public String password;
    public String type;
}
