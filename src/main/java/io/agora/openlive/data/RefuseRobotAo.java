/*
 * Built by LinkNetWorkHelper.refuseRobot with the userId and appId it is given.
 */
package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.acti.userRefuseVideoWithRobot.
 */
public class RefuseRobotAo extends BaseAo {
    public String userId;
}
