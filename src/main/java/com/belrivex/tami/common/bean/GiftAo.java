/*
 * Request object extending BaseAo that describes one gift send: sender and receiver, room, goods,
 * counts and display names. Three checks classify the gift by extendType.
 */
package com.belrivex.tami.common.bean;

import com.belrivex.tami.common.user.BaseAo;

public class GiftAo extends BaseAo {
    public int extendType;
    public String userId;
    public String receiverUserId;
    public String receiverAppId;
    public String roomId;
    public String goodsId;
    public String goodsNum;
    public String price;
    /**
     * The Integer fields can stay null when unset, unlike the int fields, which default to zero.
     */
    public Integer effectDuration;
    public String serialId;
    public Integer sendType;
    public Integer goodsVersion;
    public Integer goodsSecondCategory;
    public String tabs;
    public Integer identification;
    public Integer genderFlag;
    public String lang;
    public String age;
    public String sendGiftSerialNum;
    public String senderNickName;
    public String receiverNickName;
    public Integer entrance;
    public int nobleLevel;
    /**
     * This flag is separate from isBossGift(), which reads extendType and never this field.
     */
    public boolean isBossGift;

    public boolean isBossGift() {
        // extendType 20 marks a boss gift, 21 a fans gift and 13 a luck gift. Any other value
        // matches none of the three checks.
        return extendType == 20;
    }

    public boolean isFansGift() {
        return extendType == 21;
    }

    public boolean isLuckGift() {
        return extendType == 13;
    }
}
