/*
 * Carries a user's new balance after a change: gold as a whole-number long, and vigor as a
 * BigDecimal so that fractional amounts stay exact.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Summary:账户余额改变
 */
public class AccountBalanceChanged implements Serializable {

    public long userGold;
    public BigDecimal userVigor;

    public long getUserGod() {
        return userGold;
    }

    public BigDecimal getUserVigor() {
        return userVigor;
    }

    public void setUserGod(long userGod) {
        this.userGold = userGod;
    }

    public void setUserVigor(BigDecimal userVigor) {
        this.userVigor = userVigor;
    }
}
