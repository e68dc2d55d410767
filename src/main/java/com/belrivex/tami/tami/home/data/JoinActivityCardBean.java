/*
 * Activity card state: countDown, tomorrowRec, goods type and number, plus a list of received
 * awards.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;
import java.util.List;

public class JoinActivityCardBean implements Serializable {
    public int countDown;
    public int tomorrowRec;
    public int goodsType;
    public int goodsNum;

    public List<ReceivedAward> receivedAwards;

    /**
     * Each received award carries only its id.
     */
    public static class ReceivedAward implements Serializable {

        public int awardId;
    }
}
