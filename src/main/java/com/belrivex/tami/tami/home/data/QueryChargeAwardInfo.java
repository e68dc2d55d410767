/*
 * Query for a user id; queryDetail stays false unless the caller sets it.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class QueryChargeAwardInfo extends BaseAo {
    public String userId;
    public boolean queryDetail;
}
