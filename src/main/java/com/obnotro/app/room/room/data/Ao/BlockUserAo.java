/*
 * Extends BaseAo with a user id, a blocked user id, a blocked app id and an int type.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class BlockUserAo extends BaseAo {
    public String userId;
    public String blockUserId;
    public int type;
    public String blockAppId;
}
