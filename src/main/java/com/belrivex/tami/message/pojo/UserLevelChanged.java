/*
 * Reports a new grade together with a reward url, both read through getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class UserLevelChanged implements Serializable {
    public String rewardUrl;
    public int grade;

    public String getRewardUrl() {
        return rewardUrl;
    }

    public int getGrade() {
        return grade;
    }
}
