/*
 * Card counts for cp, match, link, mix and pick kinds, plus three long expiry times and an integer
 * downloaded field.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class QueryMatchCardNumBean implements Serializable {
    public int cpCardNum;
    public int matchCardNum;
    public long linkCardExpireTime;
    public long cardExpireTime;
    public int linkCardNum;

    public int mixCardNum;
    public long mixCardExpireTime;

    public int pickCardNum;
    public int downloaded;
}
