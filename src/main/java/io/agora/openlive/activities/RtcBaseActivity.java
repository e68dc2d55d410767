/*
 * Base activity for real-time video screens, tied to the shared RTC engine. On creation it closes
 * itself if getRtcEngine() returns null; otherwise it registers itself as an engine event handler
 * and sets a 15 fps, 800-bitrate, fixed-portrait encoder profile. Subclasses then call
 * joinChannel2 to join as a broadcaster, and createVideoView or setupVideoCanvas to attach or
 * detach local and remote renderers. onDestroy removes the handler registration.
 */
package io.agora.openlive.activities;

import android.os.Bundle;
import android.view.SurfaceView;

import media.live.rtc.VideoConstants;
import live.call.core.rtc.EventHandler;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcBaseActivity extends BaseActivity implements EventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close the screen when no engine is available
        RtcEngine rtcEngine = getRtcEngine();
        if (rtcEngine == null) {
            finish();
            return;
        }

        // Registered before any engine calls, so callbacks from the join reach this activity;
        // onDestroy removes it.
        addEventHandler(this);

        configureVideoEncoder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes onCreate's registration; with no engine nothing was set up. A finishing screen
        // has left the channel in its finish, and the room may have rejoined it since, so only a
        // screen the system destroys (e.g. on rotation) leaves it here.
        RtcEngine rtcEngine = getRtcEngine();
        if (rtcEngine != null) {
            removeEventHandler2(this);
            if (!isFinishing()) {
                rtcEngine.leaveChannel();
            }
        }
    }

    /**
     * The resolution comes from the engine config's index into VideoConstants.VIDEO_DIMENSIONS, so
     * an index outside that array throws here.
     */
    private void configureVideoEncoder() {
        // Configure the video encoder for the selected resolution.
        getRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoConstants.VIDEO_DIMENSIONS[getEngineConfig().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                800,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * uid must be a decimal string that fits in an int, or Integer.parseInt throws before the
     * join. Profile 1 and role 1 are set before joining, and the encoder profile is applied again
     * to match configureVideoEncoder.
     */
    public void joinChannel2(String token,String uid) {
        getRtcEngine().setChannelProfile(1);
        getRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoConstants.VIDEO_DIMENSIONS[getEngineConfig().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                800,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        getRtcEngine().setClientRole(1);
        getRtcEngine().muteLocalAudioStream(false);//是否屏蔽本地音频流
        getRtcEngine().adjustRecordingSignalVolume(100);//采集设备信号音量，范围为0--400，默认为100，
        getRtcEngine().muteAllRemoteAudioStreams(false);// 停接收所有远端用户的音频流
        getRtcEngine().joinChannel(token, getEngineConfig().getChannelName(), "", Integer.parseInt(uid));
    }

    /**
     * Passing a null view detaches the local renderer, or the remote renderer for uid.
     */
    public void setupVideoCanvas(int uid, boolean isLocal) {
        if (isLocal) {
            getRtcEngine().setupLocalVideo(null);
        } else {
            getRtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    /**
     * A fresh SurfaceView is created on each call. Local video is bound with uid 0 and remote
     * video with the given uid, both cropped to fill the view.
     */
    public SurfaceView createVideoView(int uid, boolean isLocal) {
        SurfaceView videoView = RtcEngine.CreateRendererView(getApplicationContext());
        if (isLocal) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            getRtcEngine().setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }

        return videoView;
    }
}
