/*
 * Pairs a remote uid with its new mute state.
 */
package com.obnotro.app.room.event;

/**
 * 远端用户的视频被关闭或打开
 */
public class MsgVideoMute {
    public int uid;
    public boolean isMute;
}
