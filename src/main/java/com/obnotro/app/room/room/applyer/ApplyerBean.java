/*
 * Serializable holder of mic mode, identity, status, a total count kept as text and
 * ApplyerDetailData items.
 */
package com.obnotro.app.room.room.applyer;

import java.io.Serializable;
import java.util.List;

public class ApplyerBean implements Serializable {
    public int takeMicMode;
    public int identity;
    public String totalCount;
    public List<ApplyerDetailData> items;
    public int status;
}
