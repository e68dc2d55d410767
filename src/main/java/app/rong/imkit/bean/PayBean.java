/*
 * Holds payment details for a purchase tier; type defaults to -1, which matches no listed tier.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    public int type = -1;// 1：VIP 会员 （普通会员），2:星钻（青铜会员），3:皇冠（白银会员），4:非主播专业，5:主播专业
    public int coinNum;//币数量
    public int presents;
    public String orderId;
    public String configProductId;
    public double amount;
    public String currency;

    public boolean isVip() {
        // True only for type 1; the other tiers and the unset -1 give false.
        return type == 1;
    }
}
