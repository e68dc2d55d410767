package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * One row of the fans, star, friends, following or followers lists. The levels are boxed and
 * may be missing; following is null when the relation was not asked for.
 */
public class FansFollowBean implements Serializable {
    public long uid;
    private String headImg;
    private String nickName;
    private Integer richLevel;
    private Integer charmLevel;
    private Integer fansLevel;
    private String fansTitle;
    private long fansExpense;
    private Boolean following;

    public long getUid() {
        return uid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getRichLevel() {
        return richLevel;
    }

    public Integer getCharmLevel() {
        return charmLevel;
    }

    public Integer getFansLevel() {
        return fansLevel;
    }

    public String getFansTitle() {
        return fansTitle;
    }

    public long getFansExpense() {
        return fansExpense;
    }

    public Boolean getFollowing() {
        return following;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }
}
