/*
 * Carries the details of the other party who accepted a co-streaming (连麦) invitation, as a
 * Serializable value object. Most fields are public and also wrapped by plain getters and setters,
 * so reading or writing either way has the same effect. liveId, otherUid and linkFreeTimeMills
 * have no accessors and can be reached only through the fields themselves.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

/**
 * 对方接受连麦邀请
 */
public class AcceptedForLianM implements Serializable {

    public int age;//对方年龄
    public String appId;//对方App ID
    public String city;//对方城市
    public String cname;//对方通道 ID
    /**
     * Kept as a long while likeNum is an int, so a balance can exceed the int range without
     * truncation.
     */
    public long gold;//对方金币
    public String headImg;//对方头像
    public int likeNum;//对方喜欢总数
    public String nickname;//对方昵称
    public int roomType;  //直播类型
    public int sex;//对方性别
    public String liveId;
    public String token;
    public String resource;
    public int role;
    public int streamType;
    public String userId;//对方 User ID
    public String otherUid;//被连麦人uid
    /**
     * A numeric id kept apart from the string userId and otherUid; nothing in this class keeps
     * them in step.
     */
    public int uid;
    /**
     * Held as a string, so callers must parse it before doing any arithmetic; this class does no
     * parsing.
     */
    public String linkFreeTimeMills;    //剩余免费连麦秒数

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
