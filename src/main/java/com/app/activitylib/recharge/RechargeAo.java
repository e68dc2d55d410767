/*
 * Carries only the user id; the constructor fills the public field.
 */
package com.app.activitylib.recharge;

import java.io.Serializable;

/**
 * Request body of queryFirstChargeConfig.
 */
public class RechargeAo implements Serializable {
    public String userId;

    public RechargeAo(String userId) {
        this.userId = userId;
    }
}
