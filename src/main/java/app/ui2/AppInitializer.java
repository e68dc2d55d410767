/*
 * Runs application start-up through a process-wide singleton. init2 initializes MMKV storage, the
 * three located services, and the device id and IM through ServiceManager. It then sets up
 * user-behavior tracking, Firebase and the Fresco image pipeline, and last flags whether this
 * process is the main one. reinitServices repeats part of that work and also calls initAgora. The
 * private helpers all read the Context kept from the first getInstance call, except
 * initUserBehavior, which uses AppContext.
 */
package app.ui2;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.belrivex.service.db.DBService;
import com.belrivex.service.message.ISocketService;
import com.belrivex.service.rongim.IRongIMService;
import com.tencent.mmkv.MMKV;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorConfig;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import d.x.b.b.c.DeepLinkManager;
import d.x.b.b.c.DeepLinkListener;

import d.i0.a.a.RemoteConfigManager;
import app.base.AppContext;
import app.common.SpUtils;

import app.service.ServiceLocator;
import app.user.UserInfoUtils2;

import tami.network.ServiceManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AppInitializer {
    /**
     * Only the Context passed on the first getInstance call is kept; later calls return this same
     * object and ignore their argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppInitializer instance;
    private Context context;
    /**
     * Set to true only at the end of init2 and never reset, so it reads false before init2
     * finishes and in any process whose name differs from PRO_PACKAGE.
     */
    public static boolean isMainProcess = false;

    public static final String PRO_PACKAGE = "com.double.daldelor";
    public static final String LITE_PACKAGE = "com.entertainment.Tamilite";

    private AppInitializer(Context context) {
        this.context = context;
    }

    /**
     * On API 28 and above this gives the name from Application.getProcessName; otherwise it
     * matches this pid among the running processes. The result is null when that list is
     * unavailable and an empty string when nothing matches, and either one fails the PRO_PACKAGE
     * check in init2.
     */
    private String getProcessNameCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null || activityManager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : activityManager.getRunningAppProcesses()) {
            if (runningAppProcess.pid == android.os.Process.myPid()) return runningAppProcess.processName;
        }
        return "";
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    private void initFresco(){
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());

        // 内存不足时下调内存占用
        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        // Clears Fresco's in-memory caches for three trim types. Types are told apart only by
        // their suggested trim ratio, so any other type whose ratio equals one of these three also
        // triggers the clear.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                ){
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // 在满足最大缓存设置的情况下，如果磁盘空间足够，则把缓存尽量都暂存在磁盘
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(context.getCacheDir() + "/caches"))
                .setBaseDirectoryName(context.getString(R.string.app_name))
                .setMaxCacheSize((long) (20 * ByteConstants.MB))
                .setMaxCacheSizeOnLowDiskSpace((long) (20 * ByteConstants.MB))
                .setMaxCacheSizeOnVeryLowDiskSpace((long) (20 * ByteConstants.MB))
                .setMaxCacheSize((long) (20 * ByteConstants.MB))
                .build();

        // Pairs a 20 MB disk cache, with the same cap at every disk-space level, under
        // cacheDir/caches. Bitmaps use RGB_565, which takes 2 bytes per pixel instead of 4 for
        // ARGB_8888, and large images are downsampled.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .experiment()
                .setWebpSupportEnabled(true)
                .setRequestListeners(requestListeners)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .build();

        Fresco.initialize(context, config);
    }

    private void initDeepLink() {
        // All three listener callbacks have empty bodies, so events, to-do items and deep links
        // reported to it are received and dropped; the deferred deep-link fetch starts only after
        // this registration.
        DeepLinkManager.init(context, false, new DeepLinkListener() {
            @Override
            public void onEvent(String eventId, HashMap<String, String> paramsMap) {

            }

            @Override
            public void onTodo(int type, d.x.b.b.c.TodoInfo todoInfo) {

            }

            @Override
            public void onDeepLink(d.x.b.b.c.DeepLinkInfo deepLinkInfo) {

            }
        });
        DeepLinkManager.fetchDeferredDeepLink();
    }

    private void initFirebase() {
        // Everything in this method depends on Google Play services reporting SUCCESS; otherwise
        // Firebase, remote config and the instance-id request are all skipped without any message.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            /**
             *  初始化 Firebase
             */
            FirebaseApp.initializeApp(context);

            // The cast requires the stored Context to be an Application instance, otherwise a
            // ClassCastException is thrown here.
            RemoteConfigManager.getInstance().init((Application)context, d.x.d.a.a.BuildConstants.DEBUG);
            RemoteConfigManager.getInstance().setDefaults(R.xml.remote_config_defaults);
            RemoteConfigManager.getInstance().fetch(new d.i0.a.a.OnFetchListener() {
                @Override
                public void onFetched(boolean isSuccessful) {
                    String msg = "firebse:" + isSuccessful;
                }
            });

            // Any exception from requesting the instance id is swallowed, and the completion
            // listener is empty, so the result is discarded.
            try{
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<com.google.firebase.iid.InstanceIdResult> task) {
                            }
                        });
            } catch (Exception ignored){
            }
        }
    }

    private void initUserBehavior() {
        UserBehaviorManager.get().init((Application) AppContext.getContext().getApplicationContext(), new UserBehaviorConfig()
                .setDebug(false)
                .setProvider(new UserBehaviorConfig.DynamicConfigProvider() {
                    @Override
                    public boolean isCache(String eventID) {
                        // Events are cached while no "device_id" value is stored and pass through
                        // once one is saved, because isCache returns the negation of this presence
                        // check.
                        boolean firbase_complete = SpUtils.getString(AppContext.getContext(), "device_id", null)!=null ;
                        return !firbase_complete;
                    }

                    @Override
                    public boolean isIntercept(String eventID) {
                        return false;
                    }
                }));
    }
    public void init2() {
        MMKV.initialize(context);
        ServiceLocator.getService(IRongIMService.class).init(context);
        ServiceLocator.getService(DBService.class).init(context);
        ServiceLocator.getService(ISocketService.class).init(context);
        ServiceManager.getInstance().saveDeviceId();
        ServiceManager.getInstance().initIm();

        initUserBehavior();
        initFirebase();
        initFresco();
        // This runs after every other step, so isMainProcess still reads false during all of them
        // on a first run.
        if(PRO_PACKAGE.equals(getProcessNameCompat())) {
            isMainProcess = true;
        }
    }
    /**
     * True when UserInfoUtils2 reports no stored user id for this context.
     */
    public boolean needsPrivacyConsent() {
        return !UserInfoUtils2.hasUserId(context);
    }

    /**
     * Unlike init2, this skips MMKV, the database and socket services, the device id, Fresco and
     * the process check, and it also calls initAgora. The IRongIMService is cleared before being
     * initialized again with the stored Context.
     */
    public void reinitServices() {
        ServiceManager.getInstance().initIm();
        ServiceManager.getInstance().initAgora();
        initUserBehavior();
        initFirebase();

        ServiceLocator.getService(IRongIMService.class).clear();
        ServiceLocator.getService(IRongIMService.class).init(context);
    }
}
