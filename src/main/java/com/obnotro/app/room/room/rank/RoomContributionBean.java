/*
 * Holds a room contribution ranking: the ranked entries, two totals kept as strings, and the
 * current user's own entry, which uses the same nested type as the ranked ones. All fields are
 * public, and the getters return them unchanged.
 */
package com.obnotro.app.room.room.rank;

import java.io.Serializable;
import java.util.List;

public class RoomContributionBean implements Serializable {
    public List<ContributionBean> rankList;
    public String weekTotal;
    public String scoreTotal;
    public ContributionBean selfInfo;

    public String getWeekTotal() {
        return weekTotal;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public static class ContributionBean implements Serializable {
        public String userId;
        public int rank;
        public int listType;
        public boolean topSupporter;
        public String avatar;
        public String nickName;
        /**
         * The score is a string like the totals, so any number formatting happens before this
         * object is filled.
         */
        public String score;
        public int userGrade;
        public String appId;
        public boolean anchor;
        public int fansLevel;
        public String fansTitle;

        public boolean isAnchor() {
            return anchor;
        }
    }
}
