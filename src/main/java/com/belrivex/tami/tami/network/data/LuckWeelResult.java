package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * The prize of one lucky-wheel spin (type 0: no prize): its slot on the wheel, picture, count and where the result button leads.
 */
public class LuckWeelResult implements Serializable {
    public int type;
    public int sort;
    public String imgUrl;
    public int count;
    public int redirectType;
}
