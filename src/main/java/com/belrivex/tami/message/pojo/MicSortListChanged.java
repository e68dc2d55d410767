/*
 * Describes a room's seat list as a room id plus a list of MicSort entries, each holding one
 * seat's state and the occupant's profile. Every field is public and serializable. Most fields
 * have a getter, while type, role and voiceAnchor are read directly as fields. Seat props reuse
 * PropDetailBean from the common package.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

import com.belrivex.tami.common.bean.PropDetailBean;

public class MicSortListChanged implements Serializable {
    public String roomId;
    public List<MicSort> maiList;

    public String getRoomId() {
        return roomId;
    }

    public List<MicSort> getMaiList() {
        return maiList;
    }

    /**
     * One seat entry. The occupant is identified both by the String userId and appId and by the
     * numeric uid; these fields are filled independently and never derived from each other here.
     * age is text, not a number.
     */
    public static class MicSort implements Serializable {
        public int type;
        public int role;
        public int orderNo;
        public int mute;
        public int status;
        public int giftPoints;
        public boolean voiceAnchor;
        public String avatarUrl;
        public String userId;
        public String appId;
        public String userName;
        public long uid;
        public int gender;
        public String age;
        public int identification;
        public int nobleLevel;
        /**
         * getPropDetails returns this list as stored, so a null or empty list reaches callers
         * unchanged.
         */
        public List<PropDetailBean> propDetails;

        public int getOrderNo() {
            return orderNo;
        }

        public int getMute() {
            return mute;
        }

        public int getStatus() {
            return status;
        }

        public int getGiftPoints() {
            return giftPoints;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getAppId() {
            return appId;
        }

        public String getUserName() {
            return userName;
        }

        public long getUid() {
            return uid;
        }

        public int getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public int getIdentification() {
            return identification;
        }

        public int getNobleLevel() {
            return nobleLevel;
        }

        public List<PropDetailBean> getPropDetails() {
            return propDetails;
        }
    }
}
