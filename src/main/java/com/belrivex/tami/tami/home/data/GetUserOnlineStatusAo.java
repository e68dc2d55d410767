/*
 * Wraps a list of GetUserAo entries, which is null until assigned.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

import java.util.List;

public class GetUserOnlineStatusAo extends BaseAo {
    public List<GetUserAo> users;

}
