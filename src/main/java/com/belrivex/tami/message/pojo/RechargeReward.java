/*
 * Lists award goods and flags whether this is a new-charge award.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class RechargeReward implements Serializable {
    public List<Bean> award;
    public boolean newChargeAward;

    /**
     * One award item; useDays is text, while goodsNum and goodsLevel are ints.
     */
    public static class Bean implements Serializable {
        public String goodsUrl;
        public String goodsName;
        public boolean specialShow;
        public String useDays;
        public int goodsNum;
        public int goodsLevel;
    }
}
