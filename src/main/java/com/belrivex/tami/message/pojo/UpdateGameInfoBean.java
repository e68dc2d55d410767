/*
 * Carries the state of one game round in a room: the acting user's profile, the players and
 * results, the out list with the current position and delay, and the chip settings. Most fields
 * have only getters. userType, outList, currentOutPosition and delayTime also have setters, so
 * those four can be rewritten after the object is built. Each player can hold a locally set Bitmap
 * that is never serialized.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class UpdateGameInfoBean implements Serializable {
    public int status;
    public String roomId;
    public String headImg;
    public String nickname;
    public String userId;
    public List<PlayerInfoBean> playerInfo;
    public int userType;
    public List<GameResultBean> gameResult;
    /**
     * Holds boxed Integer values, so unboxing a null entry throws NullPointerException.
     */
    public List<Integer> outList;
    public int currentOutPosition;
    public long delayTime;
    public int chipType;
    public int chipPrice;
    public String chipUrl;

    public int getStatus() {
        return status;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public List<PlayerInfoBean> getPlayerInfo() {
        return playerInfo;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<GameResultBean> getGameResult() {
        return gameResult;
    }

    public void setOutList(List<Integer> outList) {
        this.outList = outList;
    }

    public void setCurrentOutPosition(int currentOutPosition) {
        this.currentOutPosition = currentOutPosition;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public int getUserType() {
        return userType;
    }

    public int getChipType() {
        return chipType;
    }

    public int getChipPrice() {
        return chipPrice;
    }

    public int getCurrentOutPosition() {
        return currentOutPosition;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public List<Integer> getOutList() {
        return outList;
    }

    public String getChipUrl() {
        return chipUrl;
    }

    /**
     * One player. The avatar Bitmap is transient, so it is lost whenever the bean is serialized
     * and must be supplied again through setBitmap.
     */
    public static class PlayerInfoBean implements Serializable {
        public String nickname;
        public String headImg;
        public String userId;
        public int uid;
        public transient android.graphics.Bitmap bitmap;

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserId() {
            return userId;
        }

        public int getUid() {
            return uid;
        }

        public android.graphics.Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(android.graphics.Bitmap bitmap) {
            this.bitmap = bitmap;
        }

    }

    /**
     * One result entry tying a user id to an int index and time gap.
     */
    public static class GameResultBean implements Serializable {
        public int index;
        public int timeGap;
        public String userId;

        public int getIndex() {
            return index;
        }

        public int getTimeGap() {
            return timeGap;
        }

        public String getUserId() {
            return userId;
        }
    }
}
