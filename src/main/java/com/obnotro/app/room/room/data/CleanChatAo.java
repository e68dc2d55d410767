/*
 * Request argument extending BaseAo that carries a user id and a room id, which may be null.
 */
package com.obnotro.app.room.room.data;

import com.belrivex.tami.common.user.BaseAo;

public class CleanChatAo extends BaseAo {
  public String userId;
  public Integer roomId;
}
