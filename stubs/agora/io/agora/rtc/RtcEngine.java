// Stand-in for the Agora RTC SDK (io.agora.rtc.RtcEngine, 3.x API). There is no media here: each
// engine keeps its channel, role, mute and audio-mixing state, and calls its event handler on the
// main thread as the engine would: join success and leave, role changed, users joining, leaving and
// muting when another engine of this process is in the same channel, and the audio-mixing states.
// Video is drawn nowhere; CreateRendererView gives a plain SurfaceView to stand where it would show.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final List<RtcEngine> engines = new ArrayList<>();
    /**
     * When joinChannel gets uid 0, the uid comes from this counter, so the first is 10001 and the
     * next 10002; the SDK assigns its own uid instead.
     */
    private static int nextUid = 10001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;

    private String channel;
    private int uid;
    private long joinedAt;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean allRemoteVideoMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration videoConfig;
    private IAudioFrameObserver audioFrameObserver;
    private int recordingVolume = 100;

    private int mixingState;
    private int mixingVolume = 100;
    private long mixingRemaining;
    private long mixingStartedAt;
    private final Runnable mixingFinish = new Runnable() {
        @Override
        public void run() {
            mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
            handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, 0);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call makes a new engine, while the SDK keeps one engine per app; with several engines
     * here, engines in one process can meet in a channel.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("appId must not be empty");
        }
        RtcEngine engine = new RtcEngine(handler);
        synchronized (engines) {
            engines.add(engine);
        }
        return engine;
    }

    /**
     * Destroys every engine: each leaves its channel without callbacks of its own.
     */
    public static void destroy() {
        List<RtcEngine> all;
        synchronized (engines) {
            all = new ArrayList<>(engines);
            engines.clear();
        }
        for (RtcEngine engine : all) {
            engine.mainHandler.removeCallbacks(engine.mixingFinish);
            engine.mixingState = 0;
            engine.leave();
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private List<RtcEngine> peers() {
        List<RtcEngine> peers = new ArrayList<>();
        synchronized (engines) {
            for (RtcEngine engine : engines) {
                if (engine != this && channel != null && channel.equals(engine.channel)) {
                    peers.add(engine);
                }
            }
        }
        return peers;
    }

    // In live broadcasting only broadcasters are seen by the others.
    private boolean isSeen() {
        return channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || role == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsVideo() {
        return videoEnabled && !localVideoMuted;
    }

    // Tells receiver that this engine's user is in the channel, with its first video frame.
    private void announceTo(final RtcEngine receiver) {
        final int joinedUid = uid;
        final boolean video = sendsVideo() && receiver.videoEnabled;
        final int width = videoConfig == null ? 360 : videoConfig.dimensions.height;
        final int height = videoConfig == null ? 640 : videoConfig.dimensions.width;
        final boolean audioMuted = localAudioMuted;
        receiver.post(new Runnable() {
            @Override
            public void run() {
                receiver.handler.onUserJoined(joinedUid, 0);
                if (audioMuted) {
                    receiver.handler.onUserMuteAudio(joinedUid, true);
                }
                if (video) {
                    receiver.handler.onFirstRemoteVideoDecoded(joinedUid, width, height, 0);
                    receiver.handler.onFirstRemoteVideoFrame(joinedUid, width, height, 0);
                }
            }
        });
    }

    private void withdrawFrom(final RtcEngine receiver, final int reason) {
        final int leftUid = uid;
        receiver.post(new Runnable() {
            @Override
            public void run() {
                receiver.handler.onUserOffline(leftUid, reason);
            }
        });
    }

    /**
     * The token and optionalInfo are ignored, so any token joins, while the SDK checks the token.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        synchronized (engines) {
            // an engine used again after destroy() takes part like a new one
            if (!engines.contains(this)) {
                engines.add(this);
            }
            uid = optionalUid != 0 ? optionalUid : nextUid++;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        final String joined = channel;
        final int joinedUid = uid;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, 1);
                handler.onJoinChannelSuccess(joined, joinedUid, 0);
            }
        });
        for (RtcEngine peer : peers()) {
            if (peer.isSeen()) {
                peer.announceTo(this);
            }
            if (isSeen()) {
                announceTo(peer);
            }
        }
        return 0;
    }

    // Leaves the channel, telling the peers; returns the seconds spent in it, or -1 if not in one.
    private int leave() {
        if (channel == null) {
            return -1;
        }
        if (isSeen()) {
            for (RtcEngine peer : peers()) {
                withdrawFrom(peer, Constants.USER_OFFLINE_QUIT);
            }
        }
        channel = null;
        return (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
    }

    public int leaveChannel() {
        int seconds = leave();
        if (seconds < 0) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = seconds;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int newRole) {
        final int oldRole = role;
        if (oldRole == newRole) {
            return 0;
        }
        role = newRole;
        if (channel != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onClientRoleChanged(oldRole, role);
                }
            });
            if (channelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
                for (RtcEngine peer : peers()) {
                    if (newRole == Constants.CLIENT_ROLE_BROADCASTER) {
                        announceTo(peer);
                    } else {
                        withdrawFrom(peer, Constants.USER_OFFLINE_BECOME_AUDIENCE);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The options, which set audience latency in the SDK, are ignored here.
     */
    public int setClientRole(int newRole, ClientRoleOptions options) {
        return setClientRole(newRole);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoConfig = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /**
     * mirrorMode is ignored, and only the render mode is recorded.
     */
    public int setRemoteRenderMode(int userId, int renderMode, int mirrorMode) {
        VideoCanvas canvas = remoteCanvases.get(userId);
        if (canvas != null) {
            canvas.renderMode = renderMode;
        }
        return 0;
    }

    /**
     * Mirroring is ignored, because no local video is drawn.
     */
    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int startPreview() {
        if (videoEnabled && localCanvas != null) {
            final int width = videoConfig == null ? 360 : videoConfig.dimensions.height;
            final int height = videoConfig == null ? 640 : videoConfig.dimensions.width;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onFirstLocalVideoFrame(width, height, 0);
                }
            });
        }
        return 0;
    }

    /**
     * Returns 0 and does nothing, since no preview runs.
     */
    public int stopPreview() {
        return 0;
    }

    /**
     * No log file is written here.
     */
    public int setLogFile(String filePath) {
        return 0;
    }

    /**
     * The audio profile and scenario are ignored.
     */
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    /**
     * Volumes are never reported here, whatever the interval, while the SDK calls
     * onAudioVolumeIndication at that interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    /**
     * Faces are never detected, so onFacePositionChanged never comes.
     */
    public int enableFaceDetection(boolean enable) {
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return 0;
    }

    /**
     * The volume is only stored, since no audio is captured for it to scale.
     */
    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int muteLocalAudioStream(final boolean muted) {
        localAudioMuted = muted;
        if (channel != null && isSeen()) {
            final int mutedUid = uid;
            for (final RtcEngine peer : peers()) {
                peer.post(new Runnable() {
                    @Override
                    public void run() {
                        peer.handler.onUserMuteAudio(mutedUid, muted);
                    }
                });
            }
        }
        return 0;
    }

    public int muteLocalVideoStream(final boolean muted) {
        localVideoMuted = muted;
        if (channel != null && isSeen()) {
            final int mutedUid = uid;
            for (final RtcEngine peer : peers()) {
                peer.post(new Runnable() {
                    @Override
                    public void run() {
                        peer.handler.onUserMuteVideo(mutedUid, muted);
                    }
                });
            }
        }
        return 0;
    }

    /**
     * Only stored; no stream is received here for this to stop.
     */
    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        allRemoteVideoMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int userId, boolean muted) {
        if (muted) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
        return 0;
    }

    private static long durationOf(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }

    /**
     * Plays the file into the channel for its length times cycle (forever for cycle -1), then
     * reports it stopped. A file that can't be opened, or whose length can't be read, reports failed.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mainHandler.removeCallbacks(mixingFinish);
        if (filePath == null || !new File(filePath).exists() || durationOf(filePath) <= 0) {
            mixingState = Constants.AUDIO_MIXING_STATE_FAILED;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_ERROR_CAN_NOT_OPEN);
                }
            });
            return 0;
        }
        mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
        // loopback and replace are ignored; only the file's length times cycle sets when
        // mixingFinish runs. For example, a 30000 ms file with cycle 2 stops after 60000 ms.
        mixingRemaining = cycle < 0 ? -1 : durationOf(filePath) * Math.max(cycle, 1);
        mixingStartedAt = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
            }
        });
        if (mixingRemaining >= 0) {
            mainHandler.postDelayed(mixingFinish, mixingRemaining);
        }
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_PLAYING) {
            return 0;
        }
        mainHandler.removeCallbacks(mixingFinish);
        if (mixingRemaining >= 0) {
            mixingRemaining = Math.max(0, mixingRemaining - (SystemClock.uptimeMillis() - mixingStartedAt));
        }
        mixingState = Constants.AUDIO_MIXING_STATE_PAUSED;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PAUSED, 0);
            }
        });
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_PAUSED) {
            return 0;
        }
        mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
        mixingStartedAt = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
            }
        });
        if (mixingRemaining >= 0) {
            mainHandler.postDelayed(mixingFinish, mixingRemaining);
        }
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_PLAYING && mixingState != Constants.AUDIO_MIXING_STATE_PAUSED) {
            return 0;
        }
        mainHandler.removeCallbacks(mixingFinish);
        mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
        post(mixingFinish);
        return 0;
    }

    /**
     * Only stored, since no audio is mixed.
     */
    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }
}
