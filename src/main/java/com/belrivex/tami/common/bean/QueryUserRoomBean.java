package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * Holder for a room's details. All state is private and reached through getters and setters, which
 * store and return values unchecked.
 */
public class QueryUserRoomBean implements Serializable {

    /**
     * These setters overwrite the fields declared below without validation.
     */
    public void setDeltaFansCount(int deltaFansCount) {
        this.deltaFansCount = deltaFansCount;
    }

    public void setRoomMembers(String roomMembers2) {
        this.roomMembers = roomMembers2;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setExpToNextGrade(String expToNextGrade) {
        this.expToNextGrade = expToNextGrade;
    }

    public int getDeltaFansCount() {
        return this.deltaFansCount;
    }

    public String getRoomMembers() {
        return this.roomMembers;
    }

    public int getExp() {
        return this.exp;
    }

    public int getGrade() {
        return this.grade;
    }

    public String getExpToNextGrade() {
        return this.expToNextGrade;
    }

    /**
     * Unset int fields read as 0 and unset String fields as null, so 0 cannot be told apart from a
     * missing value.
     */
    private String userId;
    private String appId;
    private String uid;
    private String title;
    private String cover;
    private int status;
    /**
     * type, roomMode and streamType are ints here, while AnchorInRoomStatus keeps the same names
     * as Strings. Comparing across the two needs a conversion, e.g. type 3 against "3".
     */
    private int type;
    private String gmtCreate;
    private String gmtModified;
    private String tag;
    private String announcement;
    private int likeCount;
    private String showRoomGuide;
    private int messageState;
    private int shareCount;
    /**
     * roomId is an int here but a String in AnchorInRoomStatus, RoomTypeChangeBean and
     * InviteRoomMsg, so passing it between them needs a conversion.
     */
    private int roomId;
    private String fans;
    private String counterEnd;
    private String counterLeft;
    private int counterState;
    private int roomMode;
    /**
     * needPassword is a String here and an int in InviteRoomMsg.
     */
    private String needPassword;
    private String password;
    private String napTickTime;
    private int streamType;
    private String lang;
    private String countryCode;
    private String propDetails;
    private String roomDressUrl;
    private int tagType;
    private int productId;
    private int deltaFansCount;
    private String roomMembers;
    /**
     * exp is an int but expToNextGrade is a String, so any arithmetic between them needs parsing
     * first.
     */
    private int exp;
    private String avatarUrl;
    private int grade;
    private String expToNextGrade;
    private String bossSeatPrice;
    private int takeMicMode;
    private String seatLimitType;

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover2) {
        this.cover = cover2;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status2) {
        this.status = status2;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type2) {
        this.type = type2;
    }

    public String getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtCreate(String gmtCreate2) {
        this.gmtCreate = gmtCreate2;
    }

    public String getGmtModified() {
        return this.gmtModified;
    }

    public void setGmtModified(String gmtModified2) {
        this.gmtModified = gmtModified2;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag2) {
        this.tag = tag2;
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    public void setAnnouncement(String announcement2) {
        this.announcement = announcement2;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(int likeCount2) {
        this.likeCount = likeCount2;
    }


    public int getShareCount() {
        return this.shareCount;
    }

    public void setShareCount(int shareCount2) {
        this.shareCount = shareCount2;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public void setRoomId(int roomId2) {
        this.roomId = roomId2;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public String getFans() {
        return this.fans;
    }

    public void setFans(String fans2) {
        this.fans = fans2;
    }

    public String getCounterEnd() {
        return this.counterEnd;
    }

    public void setCounterEnd(String counterEnd2) {
        this.counterEnd = counterEnd2;
    }

    public String getCounterLeft() {
        return this.counterLeft;
    }

    public void setCounterLeft(String counterLeft) {
        this.counterLeft = counterLeft;
    }

    public int getCounterState() {
        return this.counterState;
    }

    public void setCounterState(int counterState2) {
        this.counterState = counterState2;
    }

    public int getRoomMode() {
        return this.roomMode;
    }

    public void setRoomMode(int roomMode2) {
        this.roomMode = roomMode2;
    }

    public String getNeedPassword() {
        return this.needPassword;
    }

    public void setNeedPassword(String needPassword2) {
        this.needPassword = needPassword2;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password2) {
        this.password = password2;
    }

    public String getNapTickTime() {
        return this.napTickTime;
    }

    public void setNapTickTime(String napTickTime2) {
        this.napTickTime = napTickTime2;
    }

    public int getStreamType() {
        return this.streamType;
    }

    public void setStreamType(int streamType2) {
        this.streamType = streamType2;
    }

    public int getMessageState() {
        return this.messageState;
    }

    public void setMessageState(int messageState2) {
        this.messageState = messageState2;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang2) {
        this.lang = lang2;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode2) {
        this.countryCode = countryCode2;
    }

    public String getPropDetails() {
        return this.propDetails;
    }

    public void setPropDetails(String propDetails2) {
        this.propDetails = propDetails2;
    }

    public String getRoomDressUrl() {
        return this.roomDressUrl;
    }

    public void setRoomDressUrl(String roomDressUrl2) {
        this.roomDressUrl = roomDressUrl2;
    }

    public int getTagType() {
        return this.tagType;
    }

    public void setTagType(int tagType2) {
        this.tagType = tagType2;
    }

    public int getProductId() {
        return this.productId;
    }

    public void setProductId(int productId2) {
        this.productId = productId2;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId2) {
        this.userId = userId2;
    }

    public String getShowRoomGuide() {
        return showRoomGuide;
    }

    public void setShowRoomGuide(String showRoomGuide) {
        this.showRoomGuide = showRoomGuide;
    }

    public String getBossSeatPrice() {
        return bossSeatPrice;
    }

    public void setBossSeatPrice(String bossSeatPrice) {
        this.bossSeatPrice = bossSeatPrice;
    }

    public int getTakeMicMode() {
        return takeMicMode;
    }

    public void setTakeMicMode(int takeMicMode) {
        this.takeMicMode = takeMicMode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSeatLimitType() {
        return seatLimitType;
    }

    public void setSeatLimitType(String seatLimitType) {
        this.seatLimitType = seatLimitType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
