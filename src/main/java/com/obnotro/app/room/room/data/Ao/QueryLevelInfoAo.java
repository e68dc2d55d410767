/*
 * Extends BaseAo with a user id and the target's app id and user id.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class QueryLevelInfoAo extends BaseAo {
    public String targetAppId;
    public String targetUserId;
    public String userId;
}
