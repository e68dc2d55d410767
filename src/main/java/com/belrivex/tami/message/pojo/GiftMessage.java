/*
 * Carries one gift event in a room: the sender's profile, the goods, the receivers, totals,
 * display extras and the users on the mic list. Fields are public and there are no setters, so
 * writers assign the fields directly and the getters only return them. Nested MysteryGiftRewards
 * and UserOfMicListStruct hold the per-reward and per-user parts, and ChatResMessage reuses
 * MysteryGiftRewards for its own reward list.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GiftMessage implements Serializable {
    public String roomId;
    public int msgType;
    public String goodsType;
    public String sendType;
    public String receiverNickName;
    public String senderUserId;
    public String goodsId;
    /**
     * A long here, while totalReward and totalScore below are Strings.
     */
    public long totalRebate;
    /**
     * Receivers by name only; receiverUserId holds a single id.
     */
    public List<String> receiverNameList;
    public boolean showOnScreen;
    public String senderHeadImg;
    public String senderAppId;
    public String senderNickName;
    public int genderFlag;
    public String age;
    public int identification;
    public String starResource;
    public String sendGiftSerialNum;
    public int goodsNum;
    public String goodsImgUrl;
    public String totalReward;
    public String totalScore;
    public int userMark;
    public String totalBlindBoxNum;
    public String everyoneList;
    public int nobleLevel;
    /**
     * Named bubbleNinePatch here, where ChatResMessage has bubbleUrl.
     */
    public String bubbleNinePatch;
    public int userGrade;
    public int charmLevel;
    public boolean anchor;
    public boolean newUser;
    /**
     * Shares ChatResMessage's badge type; null when absent, like the other lists.
     */
    public List<ChatResMessage.BadgeMsgBean> badges;
    public boolean newCharge;
    public int fansLevel;
    public String fansTitle;
    public List<MysteryGiftRewards> mysteryGiftRewards;
    /**
     * Duration kept as a String; nothing here parses it or gives a unit.
     */
    public String effectDuration;
    public String goodsSpeUrl;
    public String totalTime;
    public String goodsExtra;
    /**
     * An int, unlike the String totals above.
     */
    public int totalPrice;
    public String receiverUserId;
    /**
     * Null until assigned; each element holds only a user id.
     */
    public List<UserOfMicListStruct> userOfMicListStruct;

    public String getRoomId() {
        return roomId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getSendType() {
        return sendType;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public long getTotalRebate() {
        return totalRebate;
    }

    public List<String> getReceiverNameList() {
        return receiverNameList;
    }

    public String getSenderHeadImg() {
        return senderHeadImg;
    }

    public String getSenderAppId() {
        return senderAppId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public int getGenderFlag() {
        return genderFlag;
    }

    public String getAge() {
        return age;
    }

    public int getIdentification() {
        return identification;
    }

    public String getStarResource() {
        return starResource;
    }

    public String getSendGiftSerialNum() {
        return sendGiftSerialNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public int getUserMark() {
        return userMark;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public String getEffectDuration() {
        return effectDuration;
    }

    public String getGoodsSpeUrl() {
        return goodsSpeUrl;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    /**
     * Image link and count for one reward item; also the element type of
     * ChatResMessage.mMysteryGiftRewards.
     */
    public static class MysteryGiftRewards implements Serializable {
        public String goodsUrl;
        public int goodsNum;
    }

    /**
     * One user on the mic list, known here only by id.
     */
    public static class UserOfMicListStruct implements Serializable {
        public String userId;
    }
}
