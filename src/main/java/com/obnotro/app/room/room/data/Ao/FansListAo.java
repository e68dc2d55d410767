/*
 * Extends BaseAo with owner app and user ids, a user id, and a page number and page size.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class FansListAo extends BaseAo {
    public String ownerAppId;
    public String ownerUserId;
    public String userId;
    public int pageNo;
    public int pageSize;
}
