/*
 * Order extras grouped into three nested parts plus a nickname at the top level. Every part is
 * Serializable, so the whole tree serializes with the outer object.
 */
package com.melveria.pay.requestAo;

import java.io.Serializable;

/**
 * The extra block of an order, sent as one JSON string in CreateOrderNewAo.extra.
 */
public class OrderExtra implements Serializable {
    /**
     * Each part stays null unless assigned.
     */
    public BranchBean branch;
    public MsQueryBean msQuery;
    public RobotBean robot;
    public String anchorNickName;

    public static class BranchBean implements Serializable {
        public String aaid;
        public String ip;
        public String os;
    }

    public static class MsQueryBean implements Serializable {
        public int channel;
        public int itemType;
        public int type;
    }

    public static class RobotBean implements Serializable {
        public String robotNickName;
        public String robotUid;
        public String payFrom;
    }
}
