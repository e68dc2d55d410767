/*
 * Carries a room's fan title and level; fansLevel is boxed, so it may be null.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class FanUpdateMsg implements Serializable {
    public String roomId;
    public String fansTitle;
    public Integer fansLevel;
}
