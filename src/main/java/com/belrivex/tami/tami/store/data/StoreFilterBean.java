package com.belrivex.tami.tami.store.data;

import java.io.Serializable;

/**
 * Event: the store filter picked in the popup (its index in the menu).
 */
public class StoreFilterBean implements Serializable {
    public int index;

    public StoreFilterBean(int index) {
        this.index = index;
    }
}
