/*
 * Describes one gift sent between two users: the sender's id, avatar and nickname, the receiver's
 * nickname, and the goods id, name and count. The count is a String, so numeric use needs parsing.
 * Every field is read through a getter.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class SpecialEffectGift implements Serializable {
    public String senderHeadImage;
    public String senderNickName;
    public String receiverNickName;
    public String goodsNum;
    public String goodsId;
    public String senderUserId;
    public String goodsName;

    public String getSenderHeadImage() {
        return senderHeadImage;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
