/*
 * Carries two rank positions: weekRank for the week and rank overall.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;

/**
 * 魅力总榜
 */
public class RankInfo4CharmBean implements Serializable {
    public int weekRank;
    public int rank;
}
