/*
 * Both fields are set only through the constructor here, and there is no no-argument constructor.
 */
package com.obnotro.app.room.room.data.EventBusBean;

import java.io.Serializable;

/**
 * 点击全服飘屏时发出的粘性事件：飘屏类型和游戏类型
 */
public class ComFloatEvent implements Serializable {
    public int type;
    public String gameType;

    public ComFloatEvent(int type, String gameType) {
        this.type = type;
        this.gameType = gameType;
    }
}
