/*
 * Carries the new price for taking the boss seat in a room.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * bossseat 上位费用变化
 */
public class BossPriceChange implements Serializable {

    public int bossSeatPrice;

    public String roomId;
}
