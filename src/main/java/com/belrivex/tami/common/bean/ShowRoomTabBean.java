package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * Remote config for the room tab: shown before any charge, or after afterChargeCnt payments.
 */
public class ShowRoomTabBean implements Serializable {
    private int beforeCharge;
    private int afterCharge;
    private int afterChargeCnt;

    public int getBeforeCharge() {
        return beforeCharge;
    }

    public int getAfterCharge() {
        return afterCharge;
    }

    public int getAfterChargeCnt() {
        return afterChargeCnt;
    }
}
