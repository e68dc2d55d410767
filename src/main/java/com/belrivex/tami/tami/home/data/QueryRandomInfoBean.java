/*
 * Two integers, randomPrice and cardNum, each zero until assigned.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class QueryRandomInfoBean implements Serializable {
    public int randomPrice;
    public int cardNum;
}
