/*
 * Event payload that holds only the uid of the remote user.
 */
package com.obnotro.app.room.event;

/**
 * 远端用户的第一帧视频已解码
 */
public class MsgFirstRemoteVideoDecoded {
    public int uid;
}
