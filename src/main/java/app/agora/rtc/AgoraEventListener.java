/*
 * Callback contract that AgoraEventDispatcher invokes for each engine event it forwards, with most
 * arguments passed straight through from the RtcEngine handler.
 */
package app.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AgoraEventListener {
    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    /**
     * Receives only RtcStats.totalDuration.
     */
    void onLeaveChannel(int duration);

    void onClientRoleChanged(int oldRole, int newRole);

    /**
     * Also called with a null token when the engine requests a new one.
     */
    void onTokenPrivilegeWillExpire(String token);

    void onError(int err);

    void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] agoraFacePositionInfos);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onUserMuteAudio(int uid, boolean muted);

    void onConnectionLost();

    void onConnectionStateChanged(int state, int reason);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onUserMuteVideo(int uid, boolean muted);
}
