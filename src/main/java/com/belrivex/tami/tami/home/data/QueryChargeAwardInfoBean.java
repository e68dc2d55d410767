/*
 * Result pair: a long countDown and a newChargeAward flag.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class QueryChargeAwardInfoBean implements Serializable {
    public long countDown;
    public boolean newChargeAward;
}
