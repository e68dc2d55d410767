/*
 * Declares the audio and video engine operations the app calls: setup and teardown, joining and
 * leaving a channel, client role, muting of local and remote audio and video, audio mixing with
 * its own listener and volume, audio frame observing, face detection, and creating or removing
 * render views keyed by an int uid. Event handlers are registered and cleared through separate
 * no-argument calls.
 */
package app.video.api;

import android.content.Context;
import android.view.SurfaceView;

import app.agora.rtc.AudioMixingListener;

/**
 * Audio and video engine abstraction; addListener attaches and removeListener detaches EngineEventListener
 * callbacks.
 */
public interface VideoEngine {

    boolean init(Context context, String appId);

    void setAudioMixingListener(AudioMixingListener listener);

    void addListener(EngineEventListener listener);

    void adjustAudioMixingVolume(int volume);

    void setVideoProfile(int profile);

    boolean muteLocalAudioStream(boolean mute);

    boolean leaveChannel();

    boolean joinChannel(String token, String channelId, int optionalUid);

    void pauseAudioMixing();

    void destroy();

    void resumeAudioMixing();

    void stopAudioMixing();

    void registerAudioFrameObserver();

    void muteAllRemoteVideoStreams(boolean mute);

    void enableFaceDetection(boolean enabled);

    void removeListener(EngineEventListener listener);

    SurfaceView createRenderView(int uid, boolean needChangeMode);

    void removeRemoteVideo(int uid);

    boolean setClientRole(int role);

    boolean muteAllRemoteAudioStreams(boolean mute);

    boolean setStreamMuted(int mUid, boolean muted);

    void unregisterAudioFrameObserver();

    boolean muteRecordingSignal(boolean mute);

    void startAudioMixing(String filePath);

    boolean isInitialized();

    void muteVideoStreams(boolean mute);

    void enableVideo(boolean enable);

    void muteLocalVideoStream(boolean mute);

    void clearEventHandlers();

    void registerEventHandler();
}
