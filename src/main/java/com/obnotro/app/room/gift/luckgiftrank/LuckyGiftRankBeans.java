/*
 * Serializable response bean holding a list of ranked rows. Each row carries a user's avatar,
 * nickname, role string, grade, fans level and title, and exp, read through getters.
 */
package com.obnotro.app.room.gift.luckgiftrank;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the room's lucky-gift winners, best first.
 */
public class LuckyGiftRankBeans implements Serializable {
    public List<RankListBean> rankList;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean implements Serializable {
        public String headImg;
        public String nickName;
        /**
         * Role codes; one containing "3" is an anchor.
         */
        public String role;
        public int grade;
        public int fansLevel;
        public String fansTitle;
        public long exp;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * A substring test: role "1,3" gives true, and so does any string containing a 3, such as
         * "13"; null gives false.
         */
        public boolean isAnchor() {
            return role != null && role.contains("3");
        }

        public int getGrade() {
            return grade;
        }

        public int getFansLevel() {
            return fansLevel;
        }

        public String getFansTitle() {
            return fansTitle;
        }

        public long getExp() {
            return exp;
        }
    }
}
