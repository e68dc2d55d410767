package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * Relation counts of a user and the rich and charm ranks; a value may be missing.
 */
public class FansFollowCountBean implements Serializable {
    public Integer fansNum;
    public Integer starNum;
    public Integer friendsNum;
    public Integer followersNum;
    public Integer followingNum;
    public Integer richRank;
    public Integer charmRank;
}
