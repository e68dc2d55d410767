/*
 * Serializable target state: a type, a state, the remaining time in milliseconds and a list of
 * cards.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class TargetBean implements Serializable {
    public int type;
    public List<Card> cards;
    public int state;
    public int restTimeMills;

    /**
     * One card's progress, held as current-value and limit pairs for gift, pick times, fans, valid
     * days, weekly mic time and fresh live experience, plus bonus and reward fields.
     */
    public static class Card implements Serializable {
        public int state;
        public int giftCurExp;
        public int giftExpLimit;
        public int pickTimesCurExp;
        public int pickTimesExpLimit;
        public int fansCurExp;
        public int fansExpLimit;
        public int bonus;
        public String giftExp;
        public String reward;
        public int rewardType;
        public int validDays;
        public int validDaysLimit;
        public int onMicWeeklyDuration;
        public int onMicWeeklyDurationLimit;
        public String giftAwardUrl;
        public String giftAwardNum;
        public int freshLiveExpLimit;
        public int freshLiveCurExp;
    }

    public static class Collection implements Serializable {
    }
}
