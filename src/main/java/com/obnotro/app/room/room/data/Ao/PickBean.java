/*
 * Extends BaseAo with a pick time as an int and a padding time as text, each readable through a
 * getter.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class PickBean extends BaseAo {
    public int pickTime;
    public String paddingTime;

    public int getPickTime() {
        return pickTime;
    }

    public String getPaddingTime() {
        return paddingTime;
    }
}
