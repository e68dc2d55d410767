/*
 * Request parameters for a vote in PK game pkId, with the voting user's id and the target user.
 */
package com.obnotro.app.room.pk;

import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.message.pojo.PkInfoMessage;

public class VotePkGameAo extends BaseAo {

    public long pkId;
    public PkInfoMessage.UsersBean targetUser; //被投票
    public String userId;

}
