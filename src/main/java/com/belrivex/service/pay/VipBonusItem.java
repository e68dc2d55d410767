/*
 * Holds a VIP bonus as public int counts, each zero until set.
 */
package com.belrivex.service.pay;

import java.io.Serializable;

public class VipBonusItem implements Serializable{
    public int diamondNum;// 赠送的钻石数
    public int matchCardNum;
    public int mixCardNum;
    public int linkCardNum;
    public int purchaseLimitTimes;
}
