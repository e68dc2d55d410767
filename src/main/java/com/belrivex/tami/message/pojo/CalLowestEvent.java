/*
 * Pairs a phase flag (0 while praying, 1 while results show) with the users' points, both set at
 * construction.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class CalLowestEvent implements Serializable {

    public int type;//0：开始（祈祷中），1：暂停（结果展示中）
    public List<UserPoints> userPoints;

    public CalLowestEvent(int type, List<UserPoints> userPoints) {
        this.type = type;
        this.userPoints = userPoints;
    }
}
