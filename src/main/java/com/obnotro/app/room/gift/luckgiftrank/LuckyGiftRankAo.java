/*
 * Request body for the lucky-gift history and rank calls.
 */
package com.obnotro.app.room.gift.luckgiftrank;

import com.belrivex.tami.common.user.BaseAo;

public class LuckyGiftRankAo extends BaseAo {

    public String roomId;
    public String userId;
    public int pageNo;//当前页码
    public int pageSize;

}
