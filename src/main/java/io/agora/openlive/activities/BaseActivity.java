/*
 * Base activity for the call screens. onCreate makes the status bar transparent, then caches the
 * display metrics and status bar height for subclasses. The engine, its config, its stats and
 * event-handler registration all come from the IArgoraService in ServiceLocator, cast to
 * IArgoraServiceImp, so each call reaches the same registered service. Every EventHandler callback
 * is an empty default, and a subclass overrides only the events it needs. observeLayout delivers a
 * single onLayoutReady call after the content view's first global layout.
 */
package io.agora.openlive.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.belrivex.service.agora.IArgoraService;

import app.service.ServiceLocator;

import live.call.core.rtc.EngineConfig;
import live.call.core.rtc.EventHandler;
import live.call.core.stats.StatsManager;
import live.call.core.util.WindowUtils;

import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public abstract class BaseActivity extends AppCompatActivity implements EventHandler {
    /**
     * Empty until onCreate runs initDisplayMetrics; afterwards it holds the default display's size
     * and density.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Pixel height of the status bar; zero until onCreate sets it.
     */
    public int statusBarHeight;

    private void initDisplayMetrics() {
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    private void initStatusBarHeight() {
        statusBarHeight = WindowUtils.getStatusBarHeight(this);
    }

    private void observeLayout() {
        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so onLayoutReady runs once rather than on
                // every later layout pass.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    /**
     * Hook for subclasses, called once the content view has been laid out; it does nothing by
     * default.
     */
    public void onLayoutReady() {
    }

    public EngineConfig getEngineConfig() {
        // If the registered IArgoraService is not an IArgoraServiceImp, this cast throws
        // ClassCastException, and so does the cast in each accessor below.
        return ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).engineConfig();
    }

    /**
     * Handlers added here receive engine events until they are passed to removeEventHandler2.
     */
    public void addEventHandler(EventHandler handler) {
        ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).registerEventHandler(handler);
    }

    public void removeEventHandler2(EventHandler handler) {
        ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).removeEventHandler(handler);

    }

    public RtcEngine getRtcEngine() {
        return ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).rtcEngine();
    }

    public StatsManager getStatsManager() {
        return ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).statsManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made transparent before the metrics are read, so the cached values come
        // from the final window setup.
        WindowUtils.setStatusBarTransparent(getWindow());
        initDisplayMetrics();
        initStatusBarHeight();
    }

    /**
     * Each EventHandler callback from here on is a no-op default for subclasses to override.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    @Override
    public void onLastmileQuality(final int quality) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    public void onLastmileProbeResult(final IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }
}
