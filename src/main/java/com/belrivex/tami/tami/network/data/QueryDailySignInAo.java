package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;

/**
 * Activity request (daily sign-in, lucky wheel, match cards): which activity, whose, and an
 * activity-specific extra as JSON.
 */
public class QueryDailySignInAo extends BaseAo {
    public String userId;
    public String activityType;
    public String extra;

    /**
     * The extra of the match-card activity (108): which card and whether it came with a download.
     */
    public static class ExtraBean implements Serializable {
        public int recType;
        public int downloadWafa;
    }
}
