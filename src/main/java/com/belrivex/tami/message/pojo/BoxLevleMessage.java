/*
 * Reports a room's lightning blind box state: a level and its energy figure, plus the current
 * energy and current level.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:消息封装的闪电盲盒等级
 */
public class BoxLevleMessage implements Serializable{

    public String roomId;
    public int boxLevel;
    public int boxLevelEnergy;
    public int curEnergy;
    public int curBoxLevel;

    /**
     * Lists all five fields, and only roomId is quoted.
     */
    @Override
    public String toString() {
        return "BoxLevleMessage{" +
                "roomId='" + roomId + '\'' +
                ", boxLevel=" + boxLevel +
                ", boxLevelEnergy=" + boxLevelEnergy +
                ", curEnergy=" + curEnergy +
                ", curBoxLevel=" + curBoxLevel +
                '}';
    }
}
