package com.obnotro.app.room.gift.luckgiftrank;

import java.io.Serializable;

/**
 * One lucky gift the user sent: the gift, how many, what it cost and what the receiver and the
 * sender won.
 */
public class RankHistoryBean implements Serializable {
    public String giftUrl;
    public int giftNum;
    public String cost;
    public String receiverPrize;
    public String prize;
}
