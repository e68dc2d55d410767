/*
 * Coordinates app-wide network setup and teardown through a lazily created singleton: the API
 * client, the socket service, the IArgoraService and the stored device id and login data. initIm
 * resets and reconfigures ApiClient with a SignatureInterceptor and an error callback.
 * initSocketAsync connects and authenticates the socket off the calling thread, and logout
 * disconnects and clears the stored token and user data. Services are looked up through
 * ServiceLocator on each call. saveDeviceId should run before initIm, since initIm reads the saved
 * device id and sends an empty one otherwise.
 */
package tami.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.service.message.ISocketService;
import com.belrivex.tami.tami.ActivityMgr;

import app.network.ApiBase;
import api.client.ApiClient;
import app.network.ServiceFactory;
import api.client.config.ApiConfig;
import app.config.ConfigManager;
import app.room.service.RoomConnectionManager;
import app.service.ServiceLocator;
import app.token.ImTokenConfig;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ThreadUtils;
import app.base.AppContext;
import app.util2.AppUtils;
import app.common.SpUtils;

/**
 * IM 处理
 */
public class ServiceManager {

    private static ServiceManager instance;
    /**
     * Handler on the main looper, used to run logout and open the login screen from the API error
     * callback.
     */
    private Handler mainHandler;

    private ServiceManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ServiceManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用版本名称
     */
    private String getAppVersionName() {
        // "1" is returned if the package lookup throws; otherwise the package's versionName is
        // returned as is.
        String versonName = "1";
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            versonName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versonName;
    }

    /**
     * 链接Socket
     */
    public void reconnectSocket() {
        ISocketService service = ServiceLocator.getService(ISocketService.class);
        service.reConnect();
    }

    /**
     * 注销agora
     */
    public void destroyAgora() {
        IArgoraService agoraService = ServiceLocator.getService(IArgoraService.class);
        agoraService.destroy();
    }

    /**
     * 初始化agora
     */
    public void initAgora() {
        String agoraId = ConfigManager.getConfigValue("AGORA_APPID");
        // Without an AGORA_APPID config value, neither the service nor RoomConnectionManager is
        // initialized.
        if (TextUtils.isEmpty(agoraId)) {
            return;
        }
        IArgoraService agoraService = ServiceLocator.getService(IArgoraService.class);
        agoraService.init(AppContext.getContext(), agoraId);

        RoomConnectionManager.getInstance().initAgora();
    }

    /**
     * 初始化工具，但是仅是初始化，并不认证Socket.
     */
    public void initIm() {

        //先重置
        resetIm();


        // True for every build except QA builds.
        boolean shouldReleaseMode = !AppConfig.isQaBuild();

        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);


        // The device id is the value saveDeviceId stored, or an empty string if none was saved;
        // both hosts come from IAppInfoService.
        ApiConfig res = ApiClient.config()
                .setDebug(shouldReleaseMode)
                .setSecure(false)
                .setCallback(deviceCallback)
                // 设置语言和地区
                .setLanguage(shouldReleaseMode ? "en" : "en")
                .setRegion(shouldReleaseMode ? "hi" : "hi")
                // 设置渠道
                .setChannel(AppUtils.getAppChannel(AppContext.getContext()))
                // 设置your app device id
                .setDeviceId(String.valueOf(SpUtils.getString(AppContext.getContext(), "device_id", "")))
                // 设置your app host
                .setQaHost(appInfoService.getHttpIpQa())
                .setProHost(appInfoService.getHttpIpPro())
                // 设置your app ver
                .setAppVersion(getAppVersionName());

        // create step
        ApiConfig.create().setInterceptor(new SignatureInterceptor());

        // final step
        ApiClient.start(res);
    }

    public ApiBase.Callback deviceCallback = new ApiBase.Callback() {
        @Override
        public void onError(int errorCode, final String errorMessage) {
            // Only these two error codes force a logout; the work is posted to the main handler so
            // that logout and the login screen run on the main thread whatever thread reports the
            // error.
            if (errorCode == 30010205 || errorCode == 30010204) {
                //此时需要重新登录
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ServiceManager.this.logout();
                        ActivityMgr.startLogin(AppContext.getContext());
                    }
                });
            }
        }


        @Override
        public void onMessage(String message) {

        }
    };

    /**
     * 初始化Socket
     */
    public synchronized void initSocketAsync() {
        // Socket setup runs on a ThreadUtils worker, and room listeners are added even when no
        // socket service is registered.
        ThreadUtils.execute(() -> {
            ISocketService socketService = ServiceLocator.getService(ISocketService.class);
            if (socketService != null) {
                socketService.initThenAuthSocket();
            }
            RoomConnectionManager.getInstance().addListeners();

        });


    }

    /**
     * 保存设备id
     */
    public void saveDeviceId() {
        String deviceId;

        try {
            deviceId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceId = "";
            e.printStackTrace();
        }
        // An empty id, the text "null" or one fixed value is not stored, which leaves any earlier
        // saved id in place.
        if (TextUtils.isEmpty(deviceId) || "null".equals(deviceId) || "9774d56d682e549c".equals(deviceId)) {

        } else {
            SpUtils.putString(AppContext.getContext(), "device_id", deviceId);
        }


    }

    public boolean isSocketConnected() {
        ISocketService socketService = ServiceLocator.getService(ISocketService.class);
        return socketService.isConnected();
    }

    /**
     * 重置ApiClient
     */
    public void resetIm() {
        // Called at the start of initIm, so repeated init calls start from a reset ApiClient and a
        // cleared ServiceFactory.
        ApiClient.reset();
        ServiceFactory.clear();
    }

    public void logout() {
        ISocketService socketService = ServiceLocator.getService(ISocketService.class);
        // Disconnects first, then clears the stored IM token by writing an empty string, then
        // clears the user data.
        socketService.disConnect();
        SpUtils.putString(AppContext.getContext(), ImTokenConfig.IM_TOKEN_KEY_NAME, "");
        UserInfoUtils2.clearUserData(AppContext.getContext());
    }
}
