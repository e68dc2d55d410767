/*
 * Carries one room chat message with the sender's profile, gift and total details, badges, fan and
 * level data and display extras, all as public fields. The accessors only copy values in and out,
 * with no checks, defaults or conversions. Some fields have a getter, some a setter and some
 * neither, so callers mix accessor calls with direct field access. Nested QPeople, BadgeMsgBean
 * and ExtendExtra hold the repeated and sized parts. Every type here implements Serializable,
 * which works for a whole instance only if the list element types it refers to also do.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import com.belrivex.tami.common.bean.PropDetailBean;

public class ChatResMessage implements Serializable {
    /**
     * Leaves every field at its Java default: asy and the other numbers 0, flags false, strings
     * and lists null.
     */
    public ChatResMessage() {
    }

    /** A line made on this device (asy 1, shown as it is sent; the copy sent to the room carries 0). */
    public ChatResMessage(int asy) {
        this.asy = asy;
    }

    public String roomId;
    /**
     * Integer type code; setMsgType lets it be replaced after the object is built.
     */
    public int msgType;
    public String content;
    public String goodsId;
    public String senderUserId;
    /**
     * A plain int field with no accessor in this class, so it is read and written directly.
     */
    public int getBeanFromOthter;
    public String userId;
    /**
     * Only the one-argument constructor sets this here; the no-argument one leaves it 0.
     */
    public int asy;
    public int contentType;
    public String msgId;
    /**
     * Defaults to false; isClean and setClean are its only accessors.
     */
    public boolean clean;
    /**
     * A single String, not a list; any splitting is left to the reader.
     */
    public String everyoneList;
    public int charmLevel;
    public boolean anchor;
    public boolean newUser;
    /**
     * Like every list field here it starts null, so readers must expect null as well as empty.
     */
    public List<ChatResMessage.BadgeMsgBean> badges;
    public boolean newCharge;
    public int fansLevel;
    public String fansTitle;
    /**
     * The element type comes from GiftMessage, so gift and chat messages share one reward shape;
     * no accessor is given.
     */
    public List<GiftMessage.MysteryGiftRewards> mMysteryGiftRewards;
    /**
     * 房间聊天列表能显示的消息类型
     */
    public static final List<Integer> ss = Arrays.asList(-1, 0, 1, 2, 2307, 2308, 2310, 2327, 2406, 2412, 2500, 2510, 2555, 2600, 3102, 3105, 3107, 3108, 7000, 8000, 8001, 9000, 99999, 3002005, 3002007, 103041011, 103041014);
    /**
     * getOtherPeople and setOtherPeople hand over this list object itself, so a change made
     * through either holder is seen by both.
     */
    public List<QPeople> otherPeople;
    /**
     * Stored apart from content; setting one leaves the other unchanged.
     */
    public String htmlContent;
    public int extendType;
    public String effect;
    public String result;
    /**
     * A long here, while QPeople.uid is an int, so a value above 2147483647 fits this field but
     * not QPeople's.
     */
    public long uid;
    public String userName;
    public String nickName;
    public String avater;
    /**
     * Kept as a String, not a number.
     */
    public String age;
    public int genderFlag;
    public String starResource;
    public int anchorGrade;
    public int userGrade;
    public String senderAppId;
    public int identification;
    public int userMark;
    public String sendType;
    public String targetAppId;
    public int seatType;
    /**
     * Written through setTitleDetails but read only through the public field, as no getter exists.
     */
    public List<PropDetailBean> titleDetails;
    public int nobleLevel;
    /**
     * Null unless assigned; holds the width and height pair.
     */
    public ExtendExtra extendExtra;
    public int goodsNum;
    public String bubbleUrl;
    public String goodsName;
    public String goodsImgUrl;
    /**
     * Another plain int with no accessor, in the same form as getBeanFromOthter.
     */
    public int getGemFromOthter;
    public String extraGamePicUrl;
    public int gameType;
    public String receiverNickName;
    /**
     * These four totals are Strings, while GiftMessage keeps totalRebate as a long, so copying
     * between the two needs a conversion.
     */
    public String totalBlindBoxNum;
    public String totalReward;
    public String totalScore;
    public String totalRebate;
    /**
     * Has a setter but no getter.
     */
    public String sendGiftSerialNum;

    public String getRoomId() {
        return roomId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean isClean() {
        return clean;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }

    public List<QPeople> getOtherPeople() {
        return otherPeople;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getEffect() {
        return effect;
    }

    public String getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGenderFlag(int genderFlag) {
        this.genderFlag = genderFlag;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setStarResource(String starResource) {
        this.starResource = starResource;
    }

    public void setAnchorGrade(int anchorGrade) {
        this.anchorGrade = anchorGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public void setSenderAppId(String senderAppId) {
        this.senderAppId = senderAppId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getStarResource() {
        return starResource;
    }

    public String getAge() {
        return age;
    }

    public String getAvater() {
        return avater;
    }

    public String getUserName() {
        return userName;
    }

    public int getGenderFlag() {
        return genderFlag;
    }

    public String getSenderAppId() {
        return senderAppId;
    }

    public int getIdentification() {
        return identification;
    }

    public int getUserMark() {
        return userMark;
    }

    public String getSendType() {
        return sendType;
    }

    public String getTargetAppId() {
        return targetAppId;
    }

    public int getSeatType() {
        return seatType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public void setTitleDetails(List<PropDetailBean> titleDetails) {
        this.titleDetails = titleDetails;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public String getTotalBlindBoxNum() {
        return totalBlindBoxNum;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getTotalRebate() {
        return totalRebate;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setSendGiftSerialNum(String sendGiftSerialNum) {
        this.sendGiftSerialNum = sendGiftSerialNum;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public void setTotalRebate(String totalRebate) {
        this.totalRebate = totalRebate;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserMark(int userMark) {
        this.userMark = userMark;
    }

    public void setTotalBlindBoxNum(String totalBlindBoxNum) {
        this.totalBlindBoxNum = totalBlindBoxNum;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public void setOtherPeople(List<QPeople> otherPeople) {
        this.otherPeople = otherPeople;
    }

    /**
     * Profile of one other user attached to the message; its avatarUrl and appId match the outer
     * avater and senderAppId.
     */
    public static class QPeople implements Serializable {
        public String age;
        public String avatarUrl;
        public String userName;
        public int genderFlag;
        /**
         * An int, unlike the outer long uid; setUid takes an int too.
         */
        public int uid;
        public String userId;
        public String appId;
        public int identification;

        public String getAge() {
            return age;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getGenderFlag() {
            return genderFlag;
        }

        public int getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public String getAppId() {
            return appId;
        }

        public int getIdentification() {
            return identification;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setGenderFlag(int genderFlag) {
            this.genderFlag = genderFlag;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }
    }

    /**
     * Holds one badge image link; GiftMessage uses this same type for its badges.
     */
    public static class BadgeMsgBean implements Serializable {
        public String imgUrl;
    }

    /**
     * A width and height with no unit given in this class; both read 0 when never set.
     */
    public static class ExtendExtra implements Serializable {
        public int width;
        public int height;
    }

}
