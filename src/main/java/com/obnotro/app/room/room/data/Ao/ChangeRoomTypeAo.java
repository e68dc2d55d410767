/*
 * Extends BaseAo with user and room ids, an int type and a nullable game category.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class ChangeRoomTypeAo extends BaseAo {
    public Integer gameCategory;
    public String userId;
    public String roomId;
    public int type;
}
