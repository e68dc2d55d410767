/*
 * Holds congratulation amounts and membership length as strings; nothing here parses them.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class CongratulationBean implements Serializable {
    public String goldValue;
    // 折算钻石
    public String totalGold;
    // 累计赠送
    public String dailyRecGold;
    // 日收红币
    public String memberDays;
    // 会员时长
}
