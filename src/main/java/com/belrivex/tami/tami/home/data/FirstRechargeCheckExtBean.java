/*
 * Single boolean flag, firstAble, which stays false unless explicitly set.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class FirstRechargeCheckExtBean implements Serializable {
    public boolean firstAble;
}
