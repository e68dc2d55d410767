/*
 * Public-field payload extending BaseAo, carrying a state, counter time, room id and user id.
 */
package com.app.activitylib.calculate;

import com.belrivex.tami.common.user.BaseAo;

public class SwitchAo extends BaseAo {
    public int state;
    public long counterTime;
    public String roomId;
    public String userId;
}
