/*
 * Wraps a single RtcEngine as the app's VideoEngine. init builds a fresh AgoraEventDispatcher,
 * registers a VoiceEngineEventHandler built from the EngineEventListener list, creates the engine
 * with the dispatcher's rtcEventHandler, and marks itself initialized. destroy undoes all of this,
 * and initWithDefaultAppId runs destroy and then init with the configured app id. joinChannel sets
 * profile, role and audio before joining and leaves video muted, while setClientRole and
 * leaveChannel keep currentRole in step so repeated role requests are skipped. Mute, role and
 * recording-volume requests are also passed to a UserVoiceState.
 */
package app.agora.rtc;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.config.ConfigManager;
import app.user.RuntimeState;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.base.AppContext;
import app.video.api.EngineEventListener;
import app.video.api.VideoEngine;
import app.voice.model.UserVoiceState;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.Constants;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.audio.AudioParams;
import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide VideoEngine backed by one RtcEngine. Many calls return false or do nothing while
 * RuntimeState.isRoomOwner is set. Calls that use engine without a null check throw
 * NullPointerException before init or after destroy.
 */
public class AgoraServiceImpl implements VideoEngine {
    private static final String TAG = "AgoraServiceImpl";
    /**
     * Returned by getObservedAudioFramePosition in the observer that registerAudioFrameObserver
     * installs.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Volatile so the double-checked getInstance never hands out a partly constructed instance.
     */
    private static volatile AgoraServiceImpl instance;
    private static final String LOG_DIR_NAME = "log";
    /**
     * File name that getLogFilePath appends to the log directory.
     */
    private static final String LOG_FILE_NAME = "agora-rtc.log";
    private RtcEngine engine;
    private Context context;
    private AgoraEventDispatcher dispatcher;
    /**
     * Volatile because only init is synchronized; the other methods read this flag without a lock
     * and must see init and destroy change it.
     */
    private volatile boolean initialized;
    /**
     * addListener keeps entries unique by equals, registerEventHandler passes this list to
     * VoiceEngineEventHandler, and destroy empties it.
     */
    private List<EngineEventListener> listeners = new ArrayList();
    /**
     * Created by init and nulled by destroy, which is why every tracker call checks for null.
     */
    private UserVoiceState usageTracker;
    /**
     * -1 means no role. joinChannel sets 1, and leaveChannel resets it to -1 so the next
     * setClientRole always applies.
     */
    private int currentRole = -1;

    /**
     * Returns whether init has completed and destroy has not torn it down since.
     */
    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * An empty or null appId throws, while a null context only makes init return false.
     */
    private boolean validateInit(Context context, String agoraAppId) {
        if (TextUtils.isEmpty(agoraAppId)) {
            throw new IllegalArgumentException("appId for agora must not null");
        } else return context != null;
    }

    public static boolean hasRecordPermission(final Context context) {
        // The version check must come first: checkSelfPermission exists only from API 23, so below
        // it the permission counts as granted at install.
        return Build.VERSION.SDK_INT < 23 || context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
    }

    private void applyVideoEncoderConfig() {
        // Applied at the start of every joinChannel rather than once at init.
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_480x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        engine.setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    public static AgoraServiceImpl getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (VideoEngine.class) {
                if (instance == null) {
                    instance = new AgoraServiceImpl();
                }
            }
        }

        return instance;
    }

    private void initEngine(String appId) {
        try {
            // The dispatcher must already be set, because its rtcEventHandler is given to the
            // engine here.
            engine = RtcEngine.create(this.context, appId, this.dispatcher.rtcEventHandler);
            String logFile = context.getExternalCacheDir() + "/agora-chatRoom.log";
            engine.setLogFile(getLogFilePath(AppContext.getContext()));
        } catch (Exception e) {

            // Any creation failure becomes an unchecked exception carrying the original stack
            // trace text. init then leaves initialized false but has already stored the new
            // dispatcher and context.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public static String getLogFilePath(Context context) {
        File retDir = null;
        // From Android 10 (Q) on, the log lives under the app's own external files Documents
        // folder, as .../Documents/log/agora-rtc.log. Earlier versions use <external storage
        // root>/<package>/log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            retDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), LOG_DIR_NAME);
        } else {
            String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            String pkg = context.getPackageName();
            retDir = new File(rootDir + File.separator + pkg + File.separator + LOG_DIR_NAME);
            // mkdirs also creates the package folder when it does not exist yet.
            if (!retDir.exists()) {
                boolean res = retDir.mkdirs();
                if (!res) {
                    // A failed mkdirs leaves retDir null, which skips the check below. new
                    // File(null, LOG_FILE_NAME) then yields a bare file name, which
                    // getAbsolutePath resolves against the process working directory.
                    retDir = null;
                }
            }
        }
        // Only the Q branch can reach this with a directory that does not exist. A failed mkdir
        // there returns an empty string instead of a path.
        if (retDir != null && !retDir.exists()) {
            boolean res = retDir.mkdir();
            if (!res) {
                return "";
            }
        }
        return new File(retDir, LOG_FILE_NAME).getAbsolutePath();
    }

    @Override
    public void removeListener(EngineEventListener eventlistener) {
        listeners.remove(eventlistener);
    }

    @Override
    public void stopAudioMixing() {
        if (RuntimeState.isRoomOwner) {
            return;
        }

        if (engine != null) {
            engine.stopAudioMixing();
        }
    }


    public void initWithDefaultAppId() {
        // Runs before the lookup, so an empty configured id leaves the engine torn down rather
        // than running with the old id.
        destroy();
        String appId = ConfigManager.getConfigValue("AGORA_APPID");
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Because destroy just cleared initialized, this builds a new dispatcher and engine unless
        // AppContext.getContext() returns null.
        AgoraServiceImpl.getInstance().init(AppContext.getContext(), appId);
    }

    public UserVoiceState getUsageTracker() {
        return usageTracker;
    }

    @Override
    public boolean joinChannel(final String token, final String roomId, int uid) {
        StackTraceLogger.logTagged("AgoraEventHandler", "join 上 roomId " + roomId + " uid " + uid);
        if (RuntimeState.isRoomOwner) {
            return false;
        }
        applyVideoEncoderConfig();
        boolean success = false;
        StackTraceLogger.traceCallerMethod("IVoiceStreamService roomId  " + roomId + " uid " + uid);
        // Profile and role are set on the engine before joinChannel below, so the user enters the
        // channel in the audience role.
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        ClientRoleOptions options = new ClientRoleOptions();
        options.audienceLatencyLevel = 1;
        // toAgoraRole(1) yields audience (2). currentRole keeps the app value 1, so
        // setClientRole(1) right after this returns false.
        engine.setClientRole(toAgoraRole(1), options);
        currentRole = 1;
        engine.setAudioProfile(1, 1);
        // Asks for speaker volumes every 1000 ms; they arrive through
        // AgoraEventDispatcher.onAudioVolumeIndication.
        engine.enableAudioVolumeIndication(1000, 3, true);
        engine.setDefaultAudioRoutetoSpeakerphone(true);
        // The setup calls above have already used engine; this check gates only the join itself,
        // and success stays false when not initialized.
        if (initialized) {
            success = engine.joinChannel(token, roomId, "", uid) == 0;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("uid", String.valueOf(uid));
        // Tracked, and video muted via muteVideoStreams, whether or not the join succeeded.
        UserBehaviorTracker.getInstance().trackEventDefault("room_joinChannel", map);
        StackTraceLogger.logTagged("AgoraEventHandler", "join 下 roomId " + roomId + " uid " + uid + " success " + success);
        // Video is muted both ways after every join; callers unmute it with
        // muteVideoStreams(false).
        muteVideoStreams(true);
        return success;
    }

    @Override
    public boolean leaveChannel() {
        // Cleared before leaving, so a later setClientRole always applies its role.
        currentRole = -1;
        StackTraceLogger.traceCallerLocation("AgoraEventHandler", "IVoiceStreamService  leaveChannel");
        boolean success = false;

        if (initialized) {
            // An engine result of 0 counts as success. The dispatcher's onLeaveChannel callback
            // arrives separately.
            success = engine.leaveChannel() == 0;
        }

        return success;
    }

    @Override
    public void startAudioMixing(String filePath) {
        if (RuntimeState.isRoomOwner) {
            return;
        }

        if (engine != null) {
            // Audio is routed to the speakerphone before mixing starts, and the file plays once.
            engine.setDefaultAudioRoutetoSpeakerphone(true);
            engine.startAudioMixing(filePath, false, false, 1);
        }
    }

    @Override
    public boolean muteLocalAudioStream(boolean mute) {
        // The tracker records the request even when the room-owner guard below refuses it.
        if (usageTracker != null) {
            usageTracker.setMute(mute);
        }
        StackTraceLogger.traceCallerMethod("muteLocalAudioStream  " + mute);
        if (RuntimeState.isRoomOwner) {
            return false;
        }
        boolean success = false;
        if (initialized) {
            // mute=true mutes the local audio stream.
            success = engine.muteLocalAudioStream(mute) == 0;
        }

        return success;
    }

    @Override
    public void clearEventHandlers() {
        // Removes every dispatcher listener, including the one registerEventHandler added, so
        // EngineEventListeners get no events until registerEventHandler runs again.
        dispatcher.clearListeners();
    }

    @Override
    public SurfaceView createRenderView(int uid, boolean needChangeMode) {
        SurfaceView videoSurface = RtcEngine.CreateRendererView(AppContext.getContext());
        // Clearing the uid's canvas first unbinds any earlier view before the new surface is
        // bound.
        engine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        engine.setupRemoteVideo(new VideoCanvas(videoSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        if (needChangeMode) {
            engine.setRemoteRenderMode(uid, VideoCanvas.RENDER_MODE_HIDDEN, 1);
        }
        return videoSurface;
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (engine != null) {
            engine.adjustAudioMixingVolume(volume);
        }
    }

    @Override
    public void addListener(EngineEventListener eventListener) {
        // Adding the same listener twice leaves one entry.
        if (!listeners.contains(eventListener)) {
            listeners.add(eventListener);
        }
    }

    @Override
    public boolean setStreamMuted(int uid, boolean muted) {
        if (RuntimeState.isRoomOwner) {
            return false;
        }

        boolean success = false;
        if (initialized) {
            success = engine.muteRemoteAudioStream(uid, muted) == 0;
        }

        return success;
    }

    @Override
    public synchronized boolean init(Context context, String agoraAppId) {
        boolean inited = false;
        if (!this.initialized) {
            if (validateInit(context, agoraAppId)) {
                this.context = context;
                // The dispatcher must exist before registerEventHandler registers on it and before
                // initEngine hands rtcEventHandler to RtcEngine.create.
                this.dispatcher = new AgoraEventDispatcher();

                registerEventHandler();

                initEngine(agoraAppId);

                initialized = true;
                // Created only after the engine exists, so a throw from initEngine leaves it null.
                usageTracker = new UserVoiceState();
                inited = true;
            }
        }

        return inited;
    }

    @Override
    public void muteVideoStreams(boolean mute) {
        StackTraceLogger.traceCallerMethod("muteVideoStream " + mute);
        // Remote video first, then local; the room owner skips both.
        muteAllRemoteVideoStreams(mute);
        muteLocalVideoStream(mute);
    }

    @Override
    public void registerEventHandler() {
        // Each call adds a new VoiceEngineEventHandler wrapping listeners to the current
        // dispatcher, so it needs the dispatcher that init creates.
        this.dispatcher.addListener(new VoiceEngineEventHandler(listeners));
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        if (!RuntimeState.isRoomOwner) {
            engine.muteLocalVideoStream(mute);
            StackTraceLogger.traceCallerMethod("muteLocalVideoStream " + mute);
        }
    }

    @Override
    public void pauseAudioMixing() {
        if (engine != null) {
            engine.pauseAudioMixing();
        }
    }

    @Override
    public boolean muteAllRemoteAudioStreams(boolean mute) {
        if (RuntimeState.isRoomOwner) {
            return false;
        }
        // Here the tracker is updated only after the room-owner guard, unlike muteLocalAudioStream.
        if (this.usageTracker != null) {
            this.usageTracker.setMuteAllRemoteAudio(mute);
        }
        boolean success = false;
        StackTraceLogger.logTagged("AgoraEventHandler", "muteAllRemoteAudio " + mute);

        if (initialized) {
            success = engine.muteAllRemoteAudioStreams(mute) == 0;
        }

        return success;
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        if (!RuntimeState.isRoomOwner) {
            engine.muteAllRemoteVideoStreams(mute);
            StackTraceLogger.traceCallerLocation("AgoraEventHandler", "muteRemoteVideoStream " + mute);
        }
    }

    @Override
    public void enableVideo(final boolean enable) {
        // Runs later through ThreadUtils.post and reads engine only when it runs, so a destroy in
        // between turns the call into a no-op.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                RtcEngine rtcEngine = AgoraServiceImpl.this.engine;
                if (rtcEngine == null) {
                    return;
                }
                if (enable) {
                    rtcEngine.enableVideo();
                } else {
                    rtcEngine.disableVideo();
                }
            }
        });
    }

    @Override
    public boolean setClientRole(int role) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Refused while the current activity's simple class name is LiveActivity; this check comes
        // before the room-owner guard.
        if (activity != null && activity.getClass().getSimpleName().equals("LiveActivity")) {
            return false;
        }

        if (RuntimeState.isRoomOwner) {
            return false;
        }

        if (this.usageTracker != null) {
            // Recorded before the same-role check, so the tracker also sees repeated requests.
            this.usageTracker.setRole(role);
        }
        if (currentRole == role) {
            return false;
        }
        currentRole = role;
        int result = -1;
        // Trace: after joinChannel, currentRole is 1. setClientRole(2) takes the else branch and
        // sets broadcaster without options. A following setClientRole(1) passes the check and sets
        // audience with latency level 1. Any role other than 2, such as 0, also becomes audience.
        if (role != 2) {
            ClientRoleOptions options = new ClientRoleOptions();
            options.audienceLatencyLevel = 1;
            result = engine.setClientRole(toAgoraRole(1), options);
        } else {
            result = engine.setClientRole(toAgoraRole(role));
        }

        // currentRole was updated before the engine call, so after a failed call a retry with the
        // same role returns false. initialized is checked only after the engine has been called.
        return initialized && result == 0;
    }

    // App role 2 maps to Agora's broadcaster (1); every other role to audience (2).
    private int toAgoraRole(int role) {
        return role == 2 ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE;
    }

    @Override
    public void unregisterAudioFrameObserver() {
        // Passing null removes the observer that registerAudioFrameObserver registers.
        engine.registerAudioFrameObserver(null);
    }

    @Override
    public void setVideoProfile(int videoProfile) {
    }

    @Override
    public void removeRemoteVideo(int uid) {
        if (RuntimeState.isRoomOwner) {
            return;
        }
        // A null view unbinds the uid's remote view, the same first step that createRenderView
        // takes.
        engine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    @Override
    public void enableFaceDetection(boolean enabled) {
        engine.enableFaceDetection(enabled);
    }

    @Override
    public void setAudioMixingListener(AudioMixingListener onAudioMixingListener) {
        if (this.dispatcher != null) {
            // Dropped when no dispatcher exists. Because init makes a new dispatcher, the listener
            // has to be set again after each init.
            this.dispatcher.audioMixingListener = onAudioMixingListener;
        }
    }

    @Override
    public void resumeAudioMixing() {
        if (engine != null) {
            engine.resumeAudioMixing();
        }
    }

    @Override
    public boolean muteRecordingSignal(boolean mute) {
        if (this.usageTracker != null) {
            // As in muteLocalAudioStream, the tracker records the request before the room-owner
            // guard.
            this.usageTracker.setAdjustRecordingSignalVolume(mute);
        }
        if (RuntimeState.isRoomOwner) {
            return false;
        }

        boolean success = false;
        StackTraceLogger.traceCallerMethod("adjustRecordingSignalVolume  " + mute);
        if (initialized) {
            // mute=true sets recording volume 0, false sets 100.
            success = engine.adjustRecordingSignalVolume(mute ? 0 : 100) == 0;
        }
        return success;
    }

    @Override
    public void destroy() {
        if (initialized) {
            // Cleared first, so initialized-guarded calls stop using the engine while it is torn
            // down.
            initialized = false;
            this.dispatcher.clearListeners();
            // RtcEngine.destroy is static and releases the engine made by RtcEngine.create. The
            // engine field is nulled afterwards, which the engine-null checks in the mixing and
            // video methods rely on.
            RtcEngine.destroy();
            // EngineEventListeners must be added again after the next init.
            listeners.clear();
            this.dispatcher = null;
            this.context = null;
            this.engine = null;
            this.usageTracker = null;
        }
    }

    @Override
    public void registerAudioFrameObserver() {
        // Every callback returns false, null or DEFAULT_VALUE. unregisterAudioFrameObserver
        // removes the observer by passing null.
        engine.registerAudioFrameObserver(new IAudioFrameObserver() {
            @Override
            public boolean onRecordFrame(AudioFrame audioFrame) {
                return false;
            }

            @Override
            public boolean onPlaybackFrame(AudioFrame audioFrame) {
                return false;
            }

            @Override
            public boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid) {
                return false;
            }

            @Override
            public boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int uid, String channelId) {
                return false;
            }

            @Override
            public boolean onMixedFrame(AudioFrame audioFrame) {
                return false;
            }

            @Override
            public boolean isMultipleChannelFrameWanted() {
                return false;
            }

            @Override
            public AudioParams getRecordAudioParams() {
                return null;
            }

            @Override
            public AudioParams getPlaybackAudioParams() {
                return null;
            }

            @Override
            public AudioParams getMixedAudioParams() {
                return null;
            }

            @Override
            public int getObservedAudioFramePosition() {
                return DEFAULT_VALUE;
            }
        });
    }
}
