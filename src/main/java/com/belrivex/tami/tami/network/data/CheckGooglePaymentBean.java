package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * Payment and VIP level state: subscription, coins, pay status, VIP expiry and level progress.
 */
public class CheckGooglePaymentBean implements Serializable {
    public boolean subscribe;
    public long gold;
    public int payStatus;
    public String vipExpire;
    public int grade;
    public String nextGrade;
    public int curExp;
    public int upgradeExp;
}
