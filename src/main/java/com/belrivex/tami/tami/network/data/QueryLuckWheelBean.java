package com.belrivex.tami.tami.network.data;

import java.io.Serializable;
import java.util.List;

/**
 * The lucky wheel: its eight prizes and the spins the user has left.
 */
public class QueryLuckWheelBean implements Serializable {
    public List<AwardsBean> awards;
    private int luckyWheelBalance;

    public int getLuckyWheelBalance() {
        return luckyWheelBalance;
    }

    /**
     * One prize: its slot (sort), picture, count and type (0 is "thanks", no prize).
     */
    public static class AwardsBean implements Serializable {
        public int sort;
        private String imgUrl;
        private int count;
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }
    }
}
