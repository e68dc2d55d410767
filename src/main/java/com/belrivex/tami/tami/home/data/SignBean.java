/*
 * Day entry for a MultiItemEntity-based list; its view type comes from dayNum.
 */
package com.belrivex.tami.tami.home.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SignBean implements Serializable, MultiItemEntity {
    public String state = "2";
    public String dayName = "DAY";
    public String num;
    public int dayNum = 0;
    public int panNum;
    public int mixCardNum;

    public static final int typeNomal = 0;
    public static final int typeDay7 = 1;

    @Override
    public int getItemType() {
        // Only dayNum 7 yields typeDay7 (1); any other value, including the default 0, yields
        // typeNomal (0).
        return dayNum == 7 ? typeDay7 : typeNomal;
    }
}
