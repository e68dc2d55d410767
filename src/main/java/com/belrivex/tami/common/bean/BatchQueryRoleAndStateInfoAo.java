/*
 * Request object extending BaseAo that carries a user id, an ids string and a time string for a
 * batch lookup.
 */
package com.belrivex.tami.common.bean;

import com.belrivex.tami.common.user.BaseAo;

public class BatchQueryRoleAndStateInfoAo extends BaseAo {

    public String userId;
    public String ids;
    public String time;
}
