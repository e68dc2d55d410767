/*
 * Serializable carrier of one redirect type, set once through the constructor and read as a public
 * field.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class EnterRoomWithAction implements Serializable {
    public int redirectType;

    public EnterRoomWithAction(int type) {
        redirectType = type;
    }
}
