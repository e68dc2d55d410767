/*
 * Holds a room id, a nickname and a list of red packets, each packet pairing a coin value with a
 * nickname.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class LuckyCoinsResult implements Serializable {
    public String roomId;
    public List<RedPacketsBean> redPackets;
    public String nickName;

    public String getRoomId() {
        return roomId;
    }

    public List<RedPacketsBean> getRedPackets() {
        return redPackets;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * One entry of redPackets; coin is stored as a String, not a number, so arithmetic on it needs
     * parsing first.
     */
    public static class RedPacketsBean implements Serializable {
        public String coin;
        public String nickName;

        public String getCoin() {
            return coin;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
