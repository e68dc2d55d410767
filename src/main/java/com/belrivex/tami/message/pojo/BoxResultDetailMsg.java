/*
 * Holds the outcome of a room's blind box draw: the box level, the room id and a list of winners.
 * Each winner is an AwardUsersBean with app and user ids, nickname, avatar, and the prize's type,
 * value and image URL. The fields are private and reached only through getters and setters,
 * matching the JSON shape shown in the field comment.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Summary:消息中封装的盲盒礼物结果信息
 */
public class BoxResultDetailMsg implements Serializable{

    /**
     * awardUsers : [{"appId":"","nickname":"","goodsValue":300,"goodsType":1,"headImg":"","userId":"","goodsUrl":""}]
     * boxLevel : 10
     * roomId : 127185
     */

    private int boxLevel;
    private String roomId;
    /**
     * Stored as the setter gives it; getAwardUsers returns this same list, or null if it was never
     * set.
     */
    private List<AwardUsersBean> awardUsers;

    public int getBoxLevel() {
        return boxLevel;
    }

    public String getRoomId() {
        return roomId;
    }

    public List<AwardUsersBean> getAwardUsers() {
        return awardUsers;
    }

    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAwardUsers(List<AwardUsersBean> awardUsers) {
        this.awardUsers = awardUsers;
    }

    /**
     * Static and serializable, so each winner entry can be built without an outer instance and
     * written out along with the list that holds it.
     */
    public static class AwardUsersBean implements Serializable {
        /**
         * appId :
         * nickname :
         * goodsValue : 300
         * goodsType : 1
         * headImg :
         * userId :
         * goodsUrl :
         */

        private String appId;
        private String nickname;
        /**
         * Prize amount as an int, e.g. 300 in the sample entry above.
         */
        private int goodsValue;
        private int goodsType;
        private String headImg;
        private String userId;
        private String goodsUrl;

        public String getAppId() {
            return appId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getGoodsValue() {
            return goodsValue;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserId() {
            return userId;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setGoodsValue(int goodsValue) {
            this.goodsValue = goodsValue;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }
    }
}
