/*
 * Serializable bean for a room level: current and next grade, total and upgrade exp as ints, a
 * cover string, and a list of ChannelBean entries, all read through plain getters.
 */
package com.obnotro.app.room.level;

import java.io.Serializable;
import java.util.List;

public class Room_RoomLevelBean implements Serializable {
    public String grade;
    public String nextGrade;
    public int totalExp;
    public int upgradeExp;
    public String cover;
    public List<ChannelBean> channels;

    public String getGrade() {
        return grade;
    }

    public String getNextGrade() {
        return nextGrade;
    }

    public int getTotalExp() {
        return totalExp;
    }

    public int getUpgradeExp() {
        return upgradeExp;
    }

    public String getCover() {
        return cover;
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public static class ChannelBean implements Serializable {
        public int channel;
        public int expLimit;
        /**
         * Kept as a string while expLimit is an int, so comparing the two needs a parse first.
         */
        public String curExp;

        public int getChannel() {
            return channel;
        }

        public int getExpLimit() {
            return expLimit;
        }

        public String getCurExp() {
            return curExp;
        }
    }
}
