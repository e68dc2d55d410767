/*
 * Serializable user entry: ids, head image, nickname, balance as text, integer state, affinity and
 * grade, a uid and a time string.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class FindSweetiesBean implements Serializable {
    public String appId;
    public String userId;
    public String headImg;
    public String nickname;
    public String balance;
    public int state;
    public int affinity;
    public int grade;
    public String uid;
    public String timeStr;
}
