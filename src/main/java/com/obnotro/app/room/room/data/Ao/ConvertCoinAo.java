/*
 * Extends BaseAo with a user id and an int count of beans.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class ConvertCoinAo extends BaseAo {
    public int beans;
    public String userId;
}
