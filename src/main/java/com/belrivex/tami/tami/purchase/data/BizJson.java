/*
 * Serializable set of device identifiers and an IP, with os preset to "Android".
 */
package com.belrivex.tami.tami.purchase.data;

import java.io.Serializable;

public class BizJson implements Serializable {

    public String android_id;
    public String os = "Android";
    public String ip;
    public String aaid;

}
