/*
 * A process-wide singleton that ties the room's socket, voice and Agora parts together. It
 * registers its socket receiver with SocketManager, starts Agora with a configured or
 * build-dependent app id, and tears the session down in leaveRoom. connectionListener reacts to
 * two specific error codes by leaving the room and opening the account screen on the main thread.
 * It also supplies a device id cached in preferences.
 */
package app.room.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.obnotro.app.room.room.RoomVoiceService;

import app.room.util.RoomNavigator;
import app.room.config.RongImCacheCleaner;
import app.agora.rtc.AgoraServiceImpl;
import app.socket.SocketManager;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.network.ApiBase;
import app.base.AppContext;
import app.common.SpUtils;
import app.config.ConfigManager;

public class RoomConnectionManager {

    private static RoomConnectionManager instance;
    private RoomSocketReceiver menuHelper;

    /**
     * The work is posted to the main-thread handler so leaving the room and opening the account
     * screen happen on the UI thread; other codes and all messages are ignored.
     */
    public ApiBase.ApiListener connectionListener = new ApiBase.ApiListener()
    {
        @Override
        public void onError(int code, String message) {

            if (code == 30010205 || code == 30010204)
            {
                getHandler(RoomConnectionManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        leaveRoom();
                        RoomNavigator.openAccount(AppContext.getContext());
                    }
                });
            }
        }

        @Override
        public void onMessage(String message) {

        }
    };
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    private void disconnect() {
        SocketManager.getInstance().disConnect();
    }

    public void reconnect() {
        SocketManager.getInstance().reConnect();
    }

    private boolean started = false;

    private RoomConnectionManager() {
        if (menuHelper == null) {
            menuHelper = new RoomSocketReceiver();
        }
    }

    /**
     * Double-checked locking creates the instance once; the constructor builds the socket
     * receiver.
     */
    public static RoomConnectionManager getInstance() {
        if (instance == null) {
            synchronized (RoomConnectionManager.class) {
                if (instance == null) {
                    instance = new RoomConnectionManager();
                }
            }
        }
        return instance;
    }

    private String getAppVersion() {
        try {
            return AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(),
                    0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to "1" when the package info cannot be read.
        return "1";
    }

    public static Handler getHandler(RoomConnectionManager roomConnectionManager) {

        return roomConnectionManager.handler;
    }

    /**
     * Unregistering first keeps repeated calls from registering the same receiver twice.
     */
    public void addListeners() {
        SocketManager.getInstance().unregisterProvider(menuHelper);
        SocketManager.getInstance().registerProvider(menuHelper);
    }


    public void release() {
        AgoraServiceImpl.getInstance().destroy();
    }

    public String getDeviceId() {
        // A stored id wins; otherwise ANDROID_ID is read and cached.
        String deviceId = SpUtils.getString(AppContext.getContext(), "device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            // skip missing or known invalid ids
            if (TextUtils.isEmpty(deviceId) || "null".equals(deviceId))
                return "";
            if ("9774d56d682e549c".equals(deviceId)) {
                return "";
            }

            // Only a usable id is cached, so a rejected one is re-read from Settings on every call
            // and returns "".
            SpUtils.putString(AppContext.getContext(), "device_id", deviceId);
        }


        return deviceId;
    }

    public void initAgora() {
        // If no AGORA_APPID config value exists, QA builds and other builds each fall back to
        // their own constant.
        String appId = ConfigManager.getConfigValue("AGORA_APPID");
        if (TextUtils.isEmpty(appId)) {
            if (AppConfig.isQaBuild()) {
                appId = "YOUR_AGORA_APP_ID_1";
            } else {
                appId = "YOUR_AGORA_APP_ID_2";
            }
        }
        AgoraServiceImpl.getInstance().init(AppContext.getContext(),appId);
    }

    public synchronized void onStart() {

    }

    public void onResume() {

    }


    public void onPause() {

    }

    public void onStop() {

    }

    public boolean isConnected() {
        return SocketManager.getInstance().isConnected();
    }

    public void leaveRoom() {
        // Leaves in this order: socket off, voice service stopped, user data cleared, then the
        // RongIM cache cleared.
        SocketManager.getInstance().disConnect();
        AppContext.getContext().stopService(new Intent(AppContext.getContext(), RoomVoiceService.class));
        UserInfoUtils2.clearUserData(AppContext.getContext());
        RongImCacheCleaner.clearRongImCache();
    }

}
