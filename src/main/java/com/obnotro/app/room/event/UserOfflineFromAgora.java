/*
 * Carries only the uid of the user who went offline.
 */
package com.obnotro.app.room.event;

/**
 * 声网频道内的用户离线（视频/音频流停止）
 */
public class UserOfflineFromAgora {
    public int uid;
}
