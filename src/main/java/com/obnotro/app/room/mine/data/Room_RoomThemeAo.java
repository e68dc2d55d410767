/*
 * Request parameters for theme calls: the user id, plus the theme id when a theme is saved.
 */
package com.obnotro.app.room.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_RoomThemeAo extends BaseAo {

    public String userId;
    public int themeId;
}
