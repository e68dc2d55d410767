/*
 * Request fields carrying only a vsId string on top of BaseAo.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class VsUserAo extends BaseAo {
    public String vsId;
}
