/*
 * Serializable friend entry: app and user ids, a gender code, age as text, rich and fans levels, a
 * fans title, a head image, a nickname and a time limit in seconds. Every field has a getter and
 * none has a setter. All fields are still public, so callers can assign them directly.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class OnlineFriendBean implements Serializable {
    public String appId;
    public String userId;
    public int gender;
    public String age;
    public int richLevel;
    public int fansLevel;
    public String fansTitle;
    public String headImg;
    public String nickname;
    public int timeLimitSecs;

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public String getFansTitle() {
        return fansTitle;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTimeLimitSecs() {
        return timeLimitSecs;
    }
}
