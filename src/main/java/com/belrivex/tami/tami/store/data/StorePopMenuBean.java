package com.belrivex.tami.tami.store.data;

import java.io.Serializable;

/**
 * One entry of the store's filter popup: its title and whether it is the chosen one.
 */
public class StorePopMenuBean implements Serializable {
    public boolean selected;
    public String title;

    public StorePopMenuBean(boolean selected, String title) {
        this.selected = selected;
        this.title = title;
    }
}
