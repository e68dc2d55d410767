/*
 * Serializable room snapshot with private fields and plain getters and setters. No accessor checks
 * or converts its value, so the bean holds exactly what was last set or deserialized. Several
 * counts and flags are strings, such as fans, needPassword and bossSeatPrice, while roomId, status
 * and type are ints. Callers must parse or format values themselves when moving data between this
 * bean and the other room types.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class QueryUserRoomBean implements Serializable {

    /**
     * Setters store the value unchanged; a zero or negative delta is accepted as it is.
     */
    public void setDeltaFansCount(int deltaFansCount) {
        this.deltaFansCount = deltaFansCount;
    }

    /**
     * roomMembers is kept as one string; any structure inside it is left to callers to parse.
     */
    public void setRoomMembers(String roomMembers) {
        this.roomMembers = roomMembers;
    }

    /**
     * exp, grade and expToNextGrade are independent. Setting exp does not recompute the grade or
     * the remaining amount.
     */
    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * expToNextGrade is a string, unlike exp, so it must be parsed before any arithmetic with exp.
     */
    public void setExpToNextGrade(String expToNextGrade) {
        this.expToNextGrade = expToNextGrade;
    }

    /**
     * Int getters return 0 for a field never set; for example, a fresh bean reports
     * getDeltaFansCount() as 0.
     */
    public int getDeltaFansCount() {
        return this.deltaFansCount;
    }

    /**
     * String getters return null for a field never set.
     */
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
     * The fields are reached only through the accessors. Java serialization writes all of them,
     * since none is transient.
     */
    private String userId;
    private String appId;
    private String uid;
    private String title;
    private String cover;
    private int status;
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
     * roomId is an int here, while AnchorInRoomStatus, RoomTypeChangeBean and InviteRoomMsg carry
     * it as a String. Copying between them needs Integer.parseInt or String.valueOf.
     */
    private int roomId;
    private String fans;
    private String counterEnd;
    private String counterLeft;
    private int counterState;
    private int roomMode;
    /**
     * needPassword and password are both strings, and nothing here keeps them consistent with each
     * other.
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return this.gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }


    public int getShareCount() {
        return this.shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * An unset roomId reads as 0, which callers cannot tell apart from a real id of 0.
     */
    public int getRoomId() {
        return this.roomId;
    }

    /**
     * Takes an int, so an id string must be parsed first. A value above Integer.MAX_VALUE, such as
     * 3000000000, fails when parsed and cannot be stored.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFans() {
        return this.fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getCounterEnd() {
        return this.counterEnd;
    }

    public void setCounterEnd(String counterEnd) {
        this.counterEnd = counterEnd;
    }

    public String getCounterLeft() {
        return this.counterLeft;
    }

    public void setCounterLeft(String counterLeft) {
        this.counterLeft = counterLeft;
    }

    /**
     * counterState is an int, while counterEnd and counterLeft are strings. No accessor keeps the
     * three in step.
     */
    public int getCounterState() {
        return this.counterState;
    }

    public void setCounterState(int counterState) {
        this.counterState = counterState;
    }

    public int getRoomMode() {
        return this.roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    /**
     * Returns the stored string as is; a value such as "1" is not turned into a boolean here.
     */
    public String getNeedPassword() {
        return this.needPassword;
    }

    public void setNeedPassword(String needPassword) {
        this.needPassword = needPassword;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNapTickTime() {
        return this.napTickTime;
    }

    public void setNapTickTime(String napTickTime) {
        this.napTickTime = napTickTime;
    }

    /**
     * streamType defaults to 0 in this bean, whereas InviteRoomMsg starts it at 1.
     */
    public int getStreamType() {
        return this.streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getMessageState() {
        return this.messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * propDetails is held as a raw string. This bean never turns it into PropDetailBean objects;
     * any such parsing must be done by the caller.
     */
    public String getPropDetails() {
        return this.propDetails;
    }

    public void setPropDetails(String propDetails) {
        this.propDetails = propDetails;
    }

    public String getRoomDressUrl() {
        return this.roomDressUrl;
    }

    public void setRoomDressUrl(String roomDressUrl) {
        this.roomDressUrl = roomDressUrl;
    }

    /**
     * tagType is an int that sits beside the string tag; changing one does not touch the other.
     */
    public int getTagType() {
        return this.tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getProductId() {
        return this.productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowRoomGuide() {
        return showRoomGuide;
    }

    public void setShowRoomGuide(String showRoomGuide) {
        this.showRoomGuide = showRoomGuide;
    }

    /**
     * bossSeatPrice is a string, so comparing prices needs parsing first; for example, "100" must
     * become a number before it is compared with 50.
     */
    public String getBossSeatPrice() {
        return bossSeatPrice;
    }

    public void setBossSeatPrice(String bossSeatPrice) {
        this.bossSeatPrice = bossSeatPrice;
    }

    /**
     * takeMicMode is a plain int with default 0; no range of modes is enforced.
     */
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

    /**
     * Stores any string, including null or empty, without checking it.
     */
    public void setSeatLimitType(String seatLimitType) {
        this.seatLimitType = seatLimitType;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * appId, userId and uid are separate strings, and setting one does not touch the others.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
