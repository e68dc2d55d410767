/*
 * Reports that the account balance is too low, holding the current gold amount and a countdown
 * value, with public fields that also have plain getters and setters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:账户余额不足
 */
public class AccountBalanceInsufficient implements Serializable{
    public int countDown;
    public long userGold;


    public int getCountDown() {
        return countDown;
    }

    public long getUserGold() {
        return userGold;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setUserGold(long userGold) {
        this.userGold = userGold;
    }



}
