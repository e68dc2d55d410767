/*
 * Request fields for a user and activity type, with an extra string; ExtraBean holds a recType.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;

public class JoinActivityAo extends BaseAo {
    public String userId;
    public int activityType;
    public String extra;
    public static class ExtraBean implements Serializable {
        public int recType;
    }
}
