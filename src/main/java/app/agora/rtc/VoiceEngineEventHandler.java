/*
 * Turns engine callbacks into StreamEvent objects and hands each one to every registered
 * EngineEventListener, in list order, on the thread that made the callback. Most callback kinds
 * reuse one cached StreamEvent that is built on first use and then updated in place. A listener
 * that keeps a reference will therefore see it overwritten by the next callback of the same kind.
 * The channel name is captured on join or rejoin and cleared after leave, and most events copy it.
 * Face-position callbacks also set a global flag in RuntimeState.
 */
package app.agora.rtc;

import android.util.SparseIntArray;

import app.user.RuntimeState;
import app.util.StackTraceLogger;
import app.video.api.EngineEventListener;
import app.voice.model.StreamEvent;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

public class VoiceEngineEventHandler implements AgoraEventListener {
    private static final String TAG = "VoiceEngineEventHandler";

    /**
     * Cached per-kind events. Each is created lazily by its callback, then mutated and dispatched
     * again on later calls.
     */
    private StreamEvent videoStateEvent;

    private StreamEvent userJoinedEvent;

    private StreamEvent joinEvent;

    private StreamEvent rejoinEvent;

    private StreamEvent volumeEvent;

    private StreamEvent connectionLostEvent;

    private StreamEvent networkStateEvent;

    private StreamEvent roleEvent;

    private StreamEvent durationEvent;

    private StreamEvent remoteMuteEvent;

    private StreamEvent errorEvent;

    /**
     * Stored by reference from the constructor, so changes the caller makes to this list apply to
     * the next dispatch.
     */
    public List<EngineEventListener> listeners;

    private StreamEvent audioMuteEvent;

    /**
     * Written by the join, rejoin and leave callbacks and read by the others. Volatile makes a
     * write on one thread visible to callbacks running on another.
     */
    private volatile String channelName;


    public VoiceEngineEventHandler(List<EngineEventListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Passes the same instance to each listener's onEvent in turn. An empty list means no listener
     * is called.
     */
    private void dispatchEvent(StreamEvent streamEvent) {
        if (listeners == null || listeners.isEmpty()) {
            String message = "[EventHandler] no EventListener for [event] " + streamEvent;
        }
        String message = "[EventHandler]  for [event] " + streamEvent;
        for (EngineEventListener listener : listeners) {
            listener.onEvent(streamEvent);
        }
    }


    /**
     * A remote user going offline is reported under the VIDEO_STATE code, with the engine's reason
     * stored in the event's reason field.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        if (videoStateEvent == null) {
            videoStateEvent = new StreamEvent(StreamEvent.VIDEO_STATE, uid, channelName, reason);
        } else {
            videoStateEvent.setUid(uid);
            videoStateEvent.setChannel(channelName);
            videoStateEvent.setReason(reason);
        }
        dispatchEvent(videoStateEvent);
        StackTraceLogger.traceCallerWithTag(TAG," uid " + uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (userJoinedEvent == null) {
            userJoinedEvent = new StreamEvent(StreamEvent.USER_JOINED, uid, channelName);
        } else {
            userJoinedEvent.setUid(uid);
            userJoinedEvent.setChannel(channelName);
        }
        dispatchEvent(userJoinedEvent);
        StackTraceLogger.traceCallerWithTag(TAG," uid " + uid);
    }

    /**
     * Builds a fresh event on every call. Through the two-int constructor the uid lands in the
     * role field, so listeners must read it with getRole; getUid stays 0.
     */
    @Override
    public void	onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed){
        String message = "[EventHandler]  for [onFirstRemoteVideoDecoded] " + uid;
        StackTraceLogger.traceCallerWithTag(TAG,"uid " + uid );
        dispatchEvent(new StreamEvent(StreamEvent.FIRST_VIDEO,uid));
    }


    /**
     * Local join success. It uses the same USER_JOINED code as remote joins but its own cached
     * instance.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Set before the event is built, so this event and every later one up to leave carry the
        // joined channel.
        channelName = channel;
        if (joinEvent==null) {
            joinEvent = new StreamEvent(StreamEvent.USER_JOINED,uid,channel);
        }
        else {
            joinEvent.setChannel(channel);
            joinEvent.setUid(uid);
        }
        dispatchEvent(joinEvent);
        StackTraceLogger.traceCaller(TAG);
    }

    /**
     * The leave event always has uid -1 and carries the session's totalDuration, which is
     * overwritten on each leave.
     */
    @Override
    public void onLeaveChannel(int totalDuration) {
        if (durationEvent==null) {
            durationEvent = new StreamEvent(StreamEvent.LEAVE_CHANNEL,-1,channelName);
        }else {
            durationEvent.setChannel(channelName);
        }
        durationEvent.setTotalDuration(totalDuration);
        dispatchEvent(durationEvent);
        // Cleared only after dispatch, so listeners still see the channel being left. Events
        // before the next join carry null.
        channelName = null;
        StackTraceLogger.traceCaller(TAG);
    }




    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // The event carries the opposite of newRole
        if (roleEvent == null) {
            // For example, newRole CLIENT_ROLE_AUDIENCE yields CLIENT_ROLE_BROADCASTER. Any other
            // newRole, including broadcaster, yields CLIENT_ROLE_AUDIENCE.
            roleEvent = new StreamEvent(StreamEvent.ROLE, newRole == Constants.CLIENT_ROLE_AUDIENCE ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        } else {
            roleEvent.setRole(newRole == Constants.CLIENT_ROLE_AUDIENCE ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        }
        roleEvent.setChannel(channelName);
        dispatchEvent(roleEvent);
        StackTraceLogger.traceCaller(TAG);
    }

    /**
     * An empty face array sets RuntimeState.isVipUser to false and any non-empty array sets it to
     * true. The flag is updated before listeners are notified.
     */
    @Override
    public void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] vfaces){
        if (vfaces.length==0){
            RuntimeState.isVipUser = false;
        }
        else{
            RuntimeState.isVipUser = true ;
        }

        // The face count goes into the event's role field through the two-int constructor. For
        // example, two faces gives role 2.
        dispatchEvent(new StreamEvent(StreamEvent.FACE,vfaces.length));
    }


    /**
     * Creates a new event per call, with the expiring token in the message field.
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        dispatchEvent(new StreamEvent(StreamEvent.TOKEN,token));
    }

    /**
     * Connection state and reason go into the state and reason fields. No channel is attached.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        if (networkStateEvent == null) {
            networkStateEvent = new StreamEvent(StreamEvent.CONNECTION_STATE, state, reason);
        } else {
            networkStateEvent.setReason(reason);
            networkStateEvent.setState(state);
        }
        dispatchEvent(networkStateEvent);
    }

    /**
     * Returns a new uid-to-volume map on every call and an empty one for null input. If a uid
     * appears twice, SparseIntArray keeps the later volume.
     */
    public SparseIntArray buildVolumeMap(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos) {
        SparseIntArray sArray = new SparseIntArray();
        if (audioVolumeInfos != null) {
            for (IRtcEngineEventHandler.AudioVolumeInfo audioInfo : audioVolumeInfos) {
                sArray.append(audioInfo.uid,audioInfo.volume);
            }
        }
        return sArray;
    }

    /**
     * The cached event receives the rebuilt map and the current channel on every call, even when
     * there are no entries.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {

        if (volumeEvent == null ) {
            volumeEvent = new StreamEvent(StreamEvent.VOLUME,buildVolumeMap(audioVolumeInfos));
        } else {
            volumeEvent.setVolumeByUid(buildVolumeMap(audioVolumeInfos));
        }
        volumeEvent.setChannel(channelName);
        // Listeners are called only when at least one volume entry arrived. With null or an empty
        // array, the cached event is updated silently.
        if (audioVolumeInfos!=null && audioVolumeInfos.length>0) {
            dispatchEvent(volumeEvent);
        }
    }

    /**
     * Remote audio mute uses the USER_MUTE code and, unlike the video path, attaches the channel.
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (audioMuteEvent == null) {
            audioMuteEvent = new StreamEvent(StreamEvent.USER_MUTE, uid, muted);
        } else {
            audioMuteEvent.setUid(uid);
            audioMuteEvent.setMuted(muted);
        }
        audioMuteEvent.setChannel(channelName);
        dispatchEvent(audioMuteEvent);
        StackTraceLogger.traceCaller(TAG + " uid " + uid + " muted " + muted);
    }

    /**
     * Quality reports are accepted and dropped without an event.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    /**
     * Works like join success but uses the REJOIN_CHANNEL code. It also refreshes channelName for
     * later events.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        channelName = channel;
        if (rejoinEvent==null) {
            rejoinEvent = new StreamEvent(StreamEvent.REJOIN_CHANNEL,uid,channel);
        }else {
            rejoinEvent.setUid(uid);
            rejoinEvent.setChannel(channel);
        }
        dispatchEvent(rejoinEvent);
        StackTraceLogger.traceCaller(TAG);


    }

    /**
     * Only traces the uid. No event is dispatched for this callback.
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        String message = "[EventHandler]  for [onFirstRemoteVideoDecoded] " + uid;
        StackTraceLogger.traceCallerWithTag(TAG,"uid " + uid    );
    }






    /**
     * Size changes produce no event.
     */
    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {

    }

    /**
     * A single instance is created once and dispatched unchanged on every loss.
     */
    @Override
    public void onConnectionLost() {
        if (connectionLostEvent == null) {
            connectionLostEvent = new StreamEvent(StreamEvent.CONNECTION_LOST, "");
        }
        dispatchEvent(connectionLostEvent);
    }

    /**
     * The numeric error code is carried as text in the message field. For example, err 17 becomes
     * "17".
     */
    @Override
    public void onError(int err) {
        if (errorEvent == null) {
            errorEvent = new StreamEvent(StreamEvent.ERROR, String.valueOf(err));
        } else {
            errorEvent.setMessage(String.valueOf(err));
        }
        dispatchEvent(errorEvent);
    }

    /**
     * Remote video mute uses the REMOTE_MUTE code. No channel is set, so this cached event's
     * channel stays null.
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        StackTraceLogger.traceCallerWithTag(TAG,"uid  " + uid+ " muted " + muted);
        if (remoteMuteEvent == null) {
            remoteMuteEvent = new StreamEvent(StreamEvent.REMOTE_MUTE, uid, muted);
        } else {
            remoteMuteEvent.setUid(uid);
            remoteMuteEvent.setMuted(muted);
        }
        dispatchEvent(remoteMuteEvent);
    }
}
