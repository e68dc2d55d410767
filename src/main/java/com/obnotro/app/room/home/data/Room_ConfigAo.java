/*
 * Request fields: user id, key, uId and a nullable boxed biz code.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_ConfigAo extends BaseAo {
    public String userId;
    public Integer biz;
    public String key;
    public String uId;
}
