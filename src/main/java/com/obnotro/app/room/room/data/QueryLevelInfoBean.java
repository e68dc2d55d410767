package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class QueryLevelInfoBean implements Serializable {
    public int curLevel4Real;
    public int lastStageLevel4Real;
    public int curStageLevel4Real;
    public static QueryLevelInfoBean nowQueryLevelInfoBean;
    public int curStageExp;
    public int curStageExpLimit;

    public static class Card implements Serializable {
    }
}
