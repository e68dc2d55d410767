/*
 * A room's user list with a separately stored totalNum. That count comes from its own field, so it
 * need not equal userList.size(). Each field has a getter.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class UserListChanged implements Serializable {
    public String roomId;
    public List<User> userList;
    public int totalNum;

    public String getRoomId() {
        return roomId;
    }

    public List<User> getUserList() {
        return userList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * One listed user. Identity comes as the String userId and appId plus a long uid. age is text,
     * and roomGiftValue is a long. Every field is read through a getter.
     */
    public static class User implements Serializable {
        public String avatarUrl;
        public int identification;
        public String userName;
        public String userId;
        public String appId;
        public int gender;
        public String age;
        public long uid;
        public int nobleLevel;
        public long roomGiftValue;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getIdentification() {
            return identification;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getAppId() {
            return appId;
        }

        public int getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public long getUid() {
            return uid;
        }

        public int getNobleLevel() {
            return nobleLevel;
        }

        public long getRoomGiftValue() {
            return roomGiftValue;
        }
    }
}
