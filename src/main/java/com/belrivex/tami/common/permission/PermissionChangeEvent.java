/*
 * Serializable event holding an int type code, built only through the static factory because the
 * constructor is private.
 */
package com.belrivex.tami.common.permission;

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
