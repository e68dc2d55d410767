/*
 * Request body carrying the robot app id, robot user id and user id.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class CloseRobotPayAo extends BaseAo {
    public String robotAppId;
    public String robotUserId;
    public String userId;
}
