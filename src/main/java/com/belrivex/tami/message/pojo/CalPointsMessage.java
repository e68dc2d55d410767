/*
 * Holds the gift points of each user in a room as a list of UsersBean entries, each with an app
 * id, a user id and a points count. toString prints the room and the whole list.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class CalPointsMessage implements Serializable{

    /**
     * roomId : 134547
     * users : [{"appId":"","giftPoints":100,"userId":""},{"appId":"","giftPoints":120,"userId":""},{"appId":"","giftPoints":40,"userId":""}]
     */

    private String roomId;
    private List<UsersBean> users;

    public String getRoomId() {
        return roomId;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Relies on the list's own toString, which calls UsersBean.toString for each entry; a null
     * list prints as users=null.
     */
    @Override
    public String toString() {
        return "CalPointsMessage{" +
                "roomId='" + roomId + '\'' +
                ", users=" + users +
                '}';
    }

    /**
     * Static nested and serializable, so entries can be created without an outer instance and
     * written out with the list.
     */
    public static class UsersBean implements Serializable {
        /**
         * appId :
         * giftPoints : 100
         * userId :
         */

        private String appId;
        private int giftPoints;
        private String userId;

        public String getAppId() {
            return appId;
        }

        public int getGiftPoints() {
            return giftPoints;
        }

        public String getUserId() {
            return userId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setGiftPoints(int giftPoints) {
            this.giftPoints = giftPoints;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Prints userId before giftPoints, so an entry with 100 points ends with giftPoints=100}.
         */
        @Override
        public String toString() {
            return "UsersBean{" +
                    "appId='" + appId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", giftPoints=" + giftPoints +
                    '}';
        }

    }
}
