/*
 * Serializable record pairing a language label with a gift bean and a selection flag.
 */
package com.belrivex.tami.tami.store.data;

import com.obnotro.app.room.gift.Room_GiftBean;

import java.io.Serializable;

public class GiftMap implements Serializable {
    // 语种名称
    public String lang;

    public boolean isSelected;

    public Room_GiftBean goodsDto;
}
