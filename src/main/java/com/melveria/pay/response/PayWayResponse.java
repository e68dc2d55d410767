package com.melveria.pay.response;

import java.io.Serializable;

/**
 * One pay way the server offers (v.o.queryAppPayChannel, v.o.queryPayWay).
 */
public class PayWayResponse implements Serializable {
    public int payType;
    public String payChannel;
    public String icon;
    // share of bonus beans this way adds
    public float presentRate;
    // chosen in the pay dialog; not sent by the server
    public boolean isSelect;
}
