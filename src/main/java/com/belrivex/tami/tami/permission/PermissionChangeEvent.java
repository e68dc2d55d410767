/*
 * Holds an integer permission-change type in a serializable event that callers can only get
 * through the static factory.
 */
package com.belrivex.tami.tami.permission;

import java.io.Serializable;

public class PermissionChangeEvent implements Serializable {
    public int type;

    private PermissionChangeEvent(int type) {
        this.type = type;
    }

    public static PermissionChangeEvent newUpdateInstance(int type) {
        return new PermissionChangeEvent(type);
    }
}
