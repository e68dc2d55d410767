/*
 * Serializable result holding link fan level, minimum minutes and price as ints, plus user and
 * vsId strings.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class AnchorLimitFansLevelBean implements Serializable {

    public int linkFansLevel;
    public int linkMinMinutes;
    public int linkPrice;
    public String userId;
    public String vsId;
}
