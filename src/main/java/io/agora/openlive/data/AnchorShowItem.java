/*
 * Holds one suggested anchor's vsid, app id, avatar URL, nickname, age and price as private
 * fields, each with a getter and a setter. Being Serializable, it can go through Java
 * serialization along with the list in CheckBeforeLianMaiResult.
 */
package io.agora.openlive.data;

import java.io.Serializable;

/**
 * An anchor suggested instead of a busy one (CheckBeforeLianMaiResult.angleList).
 */
public class AnchorShowItem implements Serializable {
    private String vsid;
    private String appId;
    private String headImg;
    private String nickName;
    /**
     * age and price default to 0 when nothing sets them, so a real 0 cannot be told apart from a
     * missing value.
     */
    private int age;
    private int price;

    public String getVsid() {
        return vsid;
    }

    public String getAppId() {
        return appId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public int getPrice() {
        return price;
    }

    public void setVsid(String vsid) {
        this.vsid = vsid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
