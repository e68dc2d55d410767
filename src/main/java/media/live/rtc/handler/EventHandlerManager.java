/*
 * Registered with the engine as its single event handler, it fans each callback out to a list of
 * EventHandler screens. Screens join and leave through addHandler and removeHandler under this
 * object's lock. Each callback takes a copy of the list under that lock, then calls the screens
 * outside it in registration order, so a screen may add or remove handlers while being called.
 * With no handlers registered, an event is simply dropped.
 */
package media.live.rtc.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import live.call.core.rtc.EventHandler;

/**
 * The one handler given to the call engine: passes each event on to the registered screens.
 */
public class EventHandlerManager extends IRtcEngineEventHandler {
    /**
     * Token of every joined channel, with the uid it was joined with.
     */
    public static HashMap<String, String> usedTokens = new HashMap<>();

    /**
     * Kept in registration order; addHandler rejects a handler already present by equals, so each
     * screen gets each event once.
     */
    private final List<EventHandler> handlers = new ArrayList<>();

    public synchronized void addHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /**
     * Removing a handler that was never added leaves the list unchanged.
     */
    public synchronized void removeHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Returns a snapshot copy; iterating it avoids ConcurrentModificationException when a handler
     * changes the list during dispatch, and keeps the lock off the handler calls.
     */
    private synchronized List<EventHandler> handlers() {
        return new ArrayList<>(handlers);
    }

    /**
     * Every override below follows this pattern: snapshot the list, then call each handler in
     * order with the same arguments.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : handlers()) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : handlers()) {
            handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (EventHandler handler : handlers()) {
            handler.onLeaveChannel(stats);
        }
    }

    /**
     * A handler added after the snapshot is taken misses the event already being dispatched.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (EventHandler handler : handlers()) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler handler : handlers()) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler handler : handlers()) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (EventHandler handler : handlers()) {
            handler.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (EventHandler handler : handlers()) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler handler : handlers()) {
            handler.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler handler : handlers()) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler handler : handlers()) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler handler : handlers()) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler handler : handlers()) {
            handler.onRemoteAudioStats(stats);
        }
    }
}
