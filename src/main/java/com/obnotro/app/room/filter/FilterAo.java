/*
 * Request for one mode's filter list; IFilterManager.loadFilterList sets both fields.
 */
package com.obnotro.app.room.filter;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class FilterAo extends BaseAo {
    public String userId;
    /** 1: anchor/call lists, 2: room lists. */
    public int mode;
}
