package com.obnotro.app.room.game.pk;

import java.io.Serializable;

/**
 * A player of a room game PK and what they won.
 */
public class GamePkRank implements Serializable {
    public String headImg;
    public String nickname;
    public Long profitNum;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getProfitNum() {
        return profitNum;
    }
}
