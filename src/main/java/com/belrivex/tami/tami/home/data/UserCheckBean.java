/*
 * Four boolean switches: showHomeList, showRobotMsg, white and showThirdPay, each false by
 * default.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class UserCheckBean implements Serializable {
    // true为显示，false为不显示
    public boolean showHomeList;
    public boolean showRobotMsg;
    public boolean white;
    public boolean showThirdPay;
}
