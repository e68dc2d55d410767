/*
 * Holds one picker row: flag drawable id, display name and dialing code string. Serializable, so
 * it fits in a Bundle.
 */
package com.belrivex.tami.tami.login;

import java.io.Serializable;

public class CountryBean implements Serializable {
    public int iv_contry;
    public String contryName;
    public String contryNum;

    public CountryBean(int iv_contry, String contryName, String contryNum) {
        this.iv_contry = iv_contry;
        this.contryName = contryName;
        this.contryNum = contryNum;
    }
}
