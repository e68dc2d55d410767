/*
 * Fields: userId, guild user and app ids, inviteId and an integer type.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class ReplyUserHostAo extends BaseAo {
    public String userId;
    public String guildUserId;
    public String guildAppId;
    public String inviteId;
    public int type;
}
