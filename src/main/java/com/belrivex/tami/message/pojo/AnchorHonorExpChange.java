/*
 * Carries an anchor's honor level progress for a room: the experience within the current stage,
 * its cap, and both the shown and real stage levels.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * 封装主播荣誉等级经验变化
 */

public class AnchorHonorExpChange implements Serializable {


    /**
     * 当前阶段经验值
     */
    public int curStageExp;


    /**
     * 所在阶段等级
     */
    public int curStageLevel;
    /**
     * 所在阶段等级(真实等级)
     */
    public int curStageLevel4Real;

    /**
     * 经验值上限
     */
    public int expLimit;

    public String roomId;


}
