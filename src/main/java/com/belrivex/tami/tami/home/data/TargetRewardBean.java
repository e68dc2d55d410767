/*
 * Current and limit pairs for mic duration, pick-times and gift experience, plus an index list and
 * reward fields.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;
import java.util.HashMap;

public class TargetRewardBean implements Serializable {
    public int[] indexList;
    public int onMicDurationLimit;
    public int onMicDuration;

    public int pickTimesExpLimit;
    public int pickTimesCurExp;

    public int giftExpLimit;
    public int giftCurExp;

    public HashMap<String, String> giftReward;
    public int reward;
    public int type;
    public int rewardType;
}
