/*
 * Holds the mic list by reference: the constructor keeps the caller's list, so later changes to
 * that list show through.
 */
package com.obnotro.app.room.event;

import com.obnotro.app.room.room.data.MicroBean;

import java.io.Serializable;
import java.util.List;

/**
 * 麦位列表有变化时发出的事件
 */
public class MsgRoomMicroList implements Serializable {
    public List<MicroBean> microBeans;

    public MsgRoomMicroList(List<MicroBean> microBeans) {
        this.microBeans = microBeans;
    }
}
