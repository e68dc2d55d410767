/*
 * Application class that initializes SDKs in the process whose name matches mainProcessName, or in
 * a process whose name cannot be found. It registers the activity lifecycle callbacks in every
 * process. Setup runs crash reporting, analytics, activity tracking, push, the tracking service,
 * DoKit and Adjust, then saves the default language and country to preferences. The lifecycle
 * callbacks send activity creation to ActivityHelper and send start and stop to the
 * IActivityService obtained from ServiceLocator.
 */
package com.belrivex.tami;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.didichuxing.doraemonkit.DoKit;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.service.tracking.ILibTrackingService;

import app.base.AppContext;
import app.activity.ActivityTracker;
import app.push.client.AppPushListener;
import app.push.client.PushManager2;
import com.app.activitylib.AppActivityManager;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.platform.common.core.util.ActivityHelper;
import app.ui2.AppInitializer;
import tami.network.ServiceManager;
import app.service.ServiceLocator;
import app.common.SpUtils;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class TamiApplication extends Application {
    /**
     * Compared with currentProcessName in onCreate. Any process with a different name skips SDK
     * setup.
     */
    public String mainProcessName = "com.double.daldelor";
    /**
     * On API 28 and later the platform returns the name directly. On earlier versions the method
     * scans the running processes for this pid. It returns an empty string when the list has no
     * entry for this pid, and null when the ActivityManager or its process list is unavailable.
     * onCreate treats these two results differently.
     */
    private String currentProcessName() {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
            return Application.getProcessName();
        } else{
            ActivityManager aM=(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if(aM!=null&&aM.getRunningAppProcesses()!=null) {
                for (ActivityManager.RunningAppProcessInfo info : aM.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        return info.processName;
                    }
                }

                // An empty string matches neither mainProcessName nor null, so no SDKs are
                // initialized in this case.
                return "";
            }
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // For example, a separate service process with its own name fails this check and skips
        // initSdks, but it still registers the lifecycle callbacks below.
        if(mainProcessName.equals(currentProcessName())){
            initSdks();
        }
        // A null name means the process could not be identified, so setup runs here as well.
        // equals(null) is false for a String, so the two checks cannot both pass and initSdks runs
        // at most once.
        if (currentProcessName()==null){
            initSdks();
        }
        // Registered in every process, so the callbacks fire even where the SDKs were not
        // initialized.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private void initAdjust() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        // Builds a production-environment config with Adjust logging suppressed and passes it to
        // Adjust.onCreate.
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
    }

    private void initSdks() {
        AppContext.init(this);
        AppInitializer.getInstance(getApplicationContext()).init2();
        Fabric.with(this, new com.crashlytics.android.Crashlytics());
        FirebaseAnalytics.getInstance(this);
        ActivityTracker.getInstance().init(this);
        AppActivityManager.getInstance().initCache(this);
        PushManager2.getInstance().init(this);
        // The listener is set on the same PushManager2 instance that was initialized on the line
        // above.
        PushManager2.getInstance().setListener(new AppPushListener(this));
        // The second argument tells the tracking service whether this is a QA build.
        ServiceLocator.getService(ILibTrackingService.class).init(this, AppConfig.isQaBuild());
        initDoKit();
        initAdjust();
        //存语言和国家
        SpUtils.putString(PrefKeys.mylanguage, Locale.getDefault().getLanguage());
        SpUtils.putString(PrefKeys.myCuntry, Locale.getDefault().getCountry());
    }

    /**
     * doKit初化
     */
    private void initDoKit() {
        new DoKit.Builder(this).build();
    }

    /**
     * Only three callbacks do work: creation goes through ActivityHelper.setupActivity, and start
     * and stop are forwarded to IActivityService. The other four are empty.
     */
    public ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityHelper.setupActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The service is looked up again on each callback rather than cached.
            ServiceLocator.getService(IActivityService.class).onActivityStart(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ServiceLocator.getService(IActivityService.class).onActivityStop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the ServiceManager resources when the platform calls onTerminate.
        ServiceManager.getInstance().destroyAgora();
    }
}
