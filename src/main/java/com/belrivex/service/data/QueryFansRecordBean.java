/*
 * Serializable data holder for a fans record: levels, experience and gold amounts as ints, and
 * user and app ids as strings.
 */
package com.belrivex.service.data;

import java.io.Serializable;

public class QueryFansRecordBean implements Serializable {
    public int fansExpense;//粉丝体验金
    public int fansLevel;
    public int process;

    public String appId;
    public String fansAppId;

    public String fansTitle;
    public String fansUserId;

    public int upgradeExp;
    public int upgradeGold;
    public int nextFansLevel;
    public int seatFansLevel;
    public int needGold;
    public String userId;


    public int needFansGiftNum;//距离粉丝灵秀守护团需要的礼物数

    /**
     * Tests only fansUserId: null means not a fan, and any non-null value counts as a fan,
     * whatever the level fields hold.
     */
    public boolean isNotFans(){
        return fansUserId == null;
    }
}
