/*
 * State of one PK: its id, message type, channel, state and remaining time, the creator's
 * nickname, a list of contestants and the voter. Each contestant carries profile data plus its own
 * state, poll count and lose reason. Getters return the fields as stored, so users and voter stay
 * null when never set.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class PkInfoMessage implements Serializable {
    public int msgType;
    public String roomId;
    public long pkId;
    public int channel;
    public List<UsersBean> users;
    public String creatorNickname;
    public int state;
    public long remainTime;
    public VoterBean voter;

    public int getMsgType() {
        return msgType;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getPkId() {
        return pkId;
    }

    public int getChannel() {
        return channel;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public String getCreatorNickname() {
        return creatorNickname;
    }

    public int getState() {
        return state;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public VoterBean getVoter() {
        return voter;
    }

    /**
     * One contestant; poll and loseReason are int fields that default to 0 when not set.
     */
    public static class UsersBean implements Serializable {
        public String nickname;
        public String userId;
        public String headImg;
        public String appId;
        public int state;
        public int poll;
        public int loseReason;

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getAppId() {
            return appId;
        }

        public int getState() {
            return state;
        }

        public int getPoll() {
            return poll;
        }

        public int getLoseReason() {
            return loseReason;
        }
    }

    /**
     * Holds only a user id, in the same String form as UsersBean.userId.
     */
    public static class VoterBean implements Serializable {
        public String userId;

        public String getUserId() {
            return userId;
        }
    }
}
