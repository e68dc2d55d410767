package com.obnotro.app.room.room.data.EventBusBean;

/**
 * 被邀请上麦时发出的事件
 */
public class ApplyOnSeatInvite {
}
