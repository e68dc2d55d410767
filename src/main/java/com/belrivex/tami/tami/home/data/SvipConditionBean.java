/*
 * Three integers, level, diamonds and days, all zero by default.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class SvipConditionBean implements Serializable {
    public int level;
    public int diamonds;
    public int days;
}
