package app.video.api;

import android.content.Context;
import android.view.SurfaceView;

import app.agora.rtc.AudioMixingListener;

/**
 * Audio and video engine abstraction; setListener attaches and removeListener detaches EngineEventListener
 * callbacks.
 */
public interface VideoEngine {

    boolean init(Context context, String appId);

    void setConfig(AudioMixingListener mAudioMixingObserve);

    void setListener(EngineEventListener listener);

    void setRole(int role);

    void setVideoProfile(int profile);

    boolean enableAudio(boolean enable);

    boolean isConnected();

    boolean joinChannel(String token, String channelId, int optionalUid);

    void startCapture();

    void startPlay();

    void stopCapture();

    void stopPlay();

    void destroy();

    void setMicEnabled(boolean enable);

    void setVideoEnabled(boolean enable);

    void removeListener(EngineEventListener listener);

    SurfaceView createRenderView(int uid, boolean isLocal);

    void setVolume(int volume);

    boolean selectCamera(int cameraKeyCamera2);

    boolean setBeautyEnabled(boolean enabled);

    boolean setStreamMuted(int mUid, boolean muted);

    void switchCamera();

    boolean setSpeakerOn(boolean enable);

    void setLogPath(String path);

    boolean isSpeaking();

    void enableSpeaker(boolean enabled);

    void setCameraEnabled(boolean enable);

    void muteLocalVideoStream(boolean mute);

    void release();

    void startPreview();
}
