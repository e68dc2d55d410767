package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Sign-tag request: whose tags, and for an update the chosen purpose id or the chosen
 * personality and interest tag ids (comma separated).
 */
public class UserSignAo extends BaseAo {
    private String userId;
    private String purpose;
    private String personality;
    private String interest;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
