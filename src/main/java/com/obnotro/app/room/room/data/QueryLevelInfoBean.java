/*
 * Serializable level info: current and stage levels, stage experience and its limit, and a list of
 * cards.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class QueryLevelInfoBean implements Serializable {
    public int curLevel4Real;
    public int lastStageLevel4Real;
    public int curStageLevel4Real;
    /**
     * Static, so it is shared by every reader and left out of serialization;
     * StarAndTargetFragmentDialog reads it to build its star tab.
     */
    public static QueryLevelInfoBean nowQueryLevelInfoBean;
    public int curStageExp;
    public int curStageExpLimit;
    public List<Card> cards;

    public static class Card implements Serializable {
        public int bonus;
        public int giftExp;
        public int giftExpLimit;
        public int state;
    }
}
