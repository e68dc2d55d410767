/*
 * Extends BaseAo with a user id, a reported user id, an int type and a description.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class ReportUserAo extends BaseAo {
    public String userId;
    public String reportUserId;
    public int type;
    public String description;
}
