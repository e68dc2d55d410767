package com.app.activitylib.recharge;

import java.io.Serializable;
import java.util.List;

/**
 * The first-recharge offer: its packages.
 */
public class RechargeBean implements Serializable {
    public List<MoneyConfigExtBOSBean> moneyConfigExtBOS;
}
