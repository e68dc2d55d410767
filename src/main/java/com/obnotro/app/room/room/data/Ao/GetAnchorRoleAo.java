/*
 * Extends BaseAo with only an anchor's app id and user id.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class GetAnchorRoleAo extends BaseAo {
    public String anchorAppId;
    public String anchorUserId;
}
