package com.belrivex.tami.tami.network.data;

import java.io.Serializable;
import java.util.List;

/**
 * Daily sign-in state: the seven (or lucky-pan) awards, the days signed so far, whether today is
 * signed (flag) and the lucky-wheel spins left.
 */
public class QueryDailySignInBean implements Serializable {
    public List<AwardsBean> awards;
    public int days;
    public boolean flag;
    public int luckyWheelBalance;

    public static class AwardsBean implements Serializable {
        public int sort;
        public int goodsType;
        public int goodsValue;
        // Filled on the client when cards and pan spins of one day are merged.
        public int mixCardNum;
        public int panNum;
    }
}
