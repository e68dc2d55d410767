/*
 * Four integer counters, count, payCount, subCount and thirdPayCount, all zero until set.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class FirstRechargeCheckBean implements Serializable {
    public int count;
    public int payCount;
    public int subCount;
    public int thirdPayCount;
}
