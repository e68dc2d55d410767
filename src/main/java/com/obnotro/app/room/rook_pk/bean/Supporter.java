package com.obnotro.app.room.rook_pk.bean;

import java.io.Serializable;

/**
 * One supporter of a PK side: rank, name, avatar and the votes given.
 */
public class Supporter implements Serializable {
    public Integer rank;
    public String nickname;
    public String headImg;
    public Integer poll;

    public Integer getRank() {
        return rank;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Integer getPoll() {
        return poll;
    }
}
