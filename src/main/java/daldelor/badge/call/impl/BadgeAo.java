/*
 * Request body of the badge-wall query: the requesting user's id, plus the id and app of the user
 * whose wall is shown. It has setters only and no getters.
 */
package daldelor.badge.call.impl;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Badge-wall request: who asks, and whose wall in which app.
 */
public class BadgeAo extends BaseAo {
    private String userId;
    private String targetUserId;
    private String targetAppId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }
}
