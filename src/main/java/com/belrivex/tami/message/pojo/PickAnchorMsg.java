/*
 * Describes one pick round in a room: its id, channel and pick time, a padding time kept as text,
 * and a list of per-user PickDetail entries. Every field is read through a getter.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class PickAnchorMsg implements Serializable {
    public String roomId;
    public int channel;
    public int pickTime;
    public String paddingTime;
    public long pickId;
    public List<PickDetail> pickDetails;

    public String getRoomId() {
        return roomId;
    }

    public int getChannel() {
        return channel;
    }

    public int getPickTime() {
        return pickTime;
    }

    public String getPaddingTime() {
        return paddingTime;
    }

    public long getPickId() {
        return pickId;
    }

    public List<PickDetail> getPickDetails() {
        return pickDetails;
    }

    /**
     * One user's entry in the round; picked and selected are independent flags, each false unless
     * set.
     */
    public static class PickDetail implements Serializable {
        public boolean picked;
        public String appId;
        public String userId;
        public boolean selected;

        public boolean isPicked() {
            return picked;
        }

        public String getAppId() {
            return appId;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
