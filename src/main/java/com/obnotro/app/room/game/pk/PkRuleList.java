package com.obnotro.app.room.game.pk;

import java.io.Serializable;

/**
 * A rule (duration) a room game PK can be played with.
 */
public class PkRuleList implements Serializable {
    public Integer ruleId;
    public String desc;

    public String getDesc() {
        return desc;
    }
}
