/*
 * Fans out RtcEngine callbacks to every registered AgoraEventListener. AgoraServiceImpl passes
 * rtcEventHandler to RtcEngine.create, and each overridden callback loops over the listener set
 * and forwards its arguments, sometimes reshaped: onLeaveChannel sends only totalDuration, and
 * onRequestToken becomes onTokenPrivilegeWillExpire(null). Audio mixing state goes only to the
 * single audioMixingListener field. The handler keeps the last joined channel name so that leaving
 * can report a room-duration analytics event.
 */
package app.agora.rtc;

import android.text.TextUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class AgoraEventDispatcher {
    public static final String TAG = "AgoraEventHandler";
    /**
     * Used as a concurrent set: the keys are the listeners and the value 0 stored by addListener
     * is never read. Iterating a ConcurrentHashMap keySet is weakly consistent, so a listener may
     * add or remove listeners during a dispatch without ConcurrentModificationException. Delivery
     * order is unspecified, and a listener equal to one already present replaces it, so it is
     * called once per event.
     */
    private final ConcurrentHashMap<AgoraEventListener, Integer> listeners = new ConcurrentHashMap<>();
    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // Set by onJoinChannelSuccess and read by onLeaveChannel. onRejoinChannelSuccess does not
        // update it and nothing clears it, so a later leave still sees the last joined channel's
        // name.
        private String channelName;

        @Override
        public void onError(int err) {
            String stringBuilder = "onError: " + err;
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onError(err);
            }
        }

        // Warnings are not forwarded to listeners, and neither are audio route changes or the
        // first local video frame.
        @Override
        public void onWarning(int warn) {
            String stringBuilder = "onWarning: " + warn;
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onLeaveChannel: ");
            stringBuilder.append(stats.totalDuration);
            stringBuilder.toString();
            HashMap<String, String> hashMap = new HashMap<>();
            // Tracks the event only for channel names containing an underscore, using the part
            // before the first underscore as the room id. For example, channel "8821_live" gives
            // Room_id "8821". A null or empty name, or one with no underscore, skips tracking, but
            // listeners are still notified below.
            if (!TextUtils.isEmpty(channelName) && channelName.contains("_")) {
                hashMap.put("Room_id", channelName.split("_")[0]);
                hashMap.put("duration", String.valueOf(stats.totalDuration));
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_stay_room_duration", hashMap);
            }
            // Listeners get only RtcStats.totalDuration, not the whole stats object.
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onLeaveChannel(stats.totalDuration);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onClientRoleChanged: ");
            stringBuilder.append(oldRole);
            stringBuilder.append(newRole);
            stringBuilder.toString();
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onClientRoleChanged(oldRole, newRole);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            String stringBuilder = "onUserJoined: uid:" + uid + ",elapsed:" + elapsed;
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            String.format("onUserOffline: uid:%s,reason:%s", new Object[]{uid, reason});
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Stored before listeners run, so a listener that leaves from inside its join callback
            // still has the name for the duration event.
            channelName = channel;
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onConnectionLost();
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onConnectionStateChanged: ");
            stringBuilder.append(state);
            stringBuilder.append(",reason:");
            stringBuilder.append(reason);
            stringBuilder.toString();
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onConnectionStateChanged(state, reason);
            }
        }


        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            String stringBuilder = "onAudioRouteChanged: " + routing;
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onVideoSizeChanged(uid, width, height, rotation);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            // 713: mixing stopped, 710: mixing playing
            boolean finished = state == Constants.AUDIO_MIXING_STATE_STOPPED;
            // Both flags come from the same state, so at most one is true. Any other state gives
            // false for both, and the listener reads the raw state to tell those cases apart.
            boolean started = state == Constants.AUDIO_MIXING_STATE_PLAYING;
            // Only this one listener receives mixing state, and the listener set is never told. It
            // stays null until AgoraServiceImpl.setAudioMixingListener sets it.
            if (AgoraEventDispatcher.this.audioMixingListener != null) {
                AgoraEventDispatcher.this.audioMixingListener.onAudioMixingStateChanged(finished, started, state, errorCode);
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onTokenPrivilegeWillExpire(token);
            }
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            // AgoraEventListener has no token-request callback, so a token request is reported as
            // an expiring token with a null value. Every listener's onTokenPrivilegeWillExpire
            // must accept null.
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onTokenPrivilegeWillExpire(null);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            String stringBuilder = "onRejoinChannelSuccess: " + channel + ",uid:" + uid + ",elapsed:" + elapsed;
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        // Face data is forwarded with the SDK's array and image size unchanged.
        @Override
        public void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] agoraFacePositionInfos) {
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onFacePositionChanged(imageWidth, imageHeight, agoraFacePositionInfos);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            Iterator iterator = AgoraEventDispatcher.this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                ((AgoraEventListener) iterator.next()).onUserMuteVideo(uid, muted);
            }
        }
    };
    /**
     * A single slot, replaced on each set. A null value stops mixing callbacks. It belongs to this
     * dispatcher instance, so it is lost when AgoraServiceImpl creates a new dispatcher.
     */
    public AudioMixingListener audioMixingListener;

    public void addListener(AgoraEventListener handler) {
        // The map value is a placeholder; only the key matters.
        listeners.put(handler, Integer.valueOf(0));
    }

    public void removeListener(AgoraEventListener handler) {
        // Removal matches by equals, and removing a listener that is absent does nothing.
        listeners.remove(handler);
    }

    public void clearListeners() {
        // Also drops the VoiceEngineEventHandler that AgoraServiceImpl registers during init, so
        // engine events stop reaching its EngineEventListeners until registerEventHandler runs
        // again. audioMixingListener is not touched.
        listeners.clear();
    }
}
