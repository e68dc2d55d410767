/*
 * Request object extending BaseAo with a page size, a user id and a link price limit.
 */
package com.belrivex.tami.common.bean;

import com.belrivex.tami.common.user.BaseAo;

public class CommonAo extends BaseAo {
    public int pageSize;
    public String userId;
    public int linkPriceLimit;
}
