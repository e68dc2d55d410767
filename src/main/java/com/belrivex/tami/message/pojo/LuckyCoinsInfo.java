/*
 * Holds a room id and game id with one user's id, avatar, nickname and integer amount.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class LuckyCoinsInfo implements Serializable {
    public String roomId;
    public String userId;
    public String headImg;
    public String nickname;
    public int redPacketAmount;
    public long gameId;
}
