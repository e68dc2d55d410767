/*
 * Splash screen that first checks for an emulator or a parallel-app environment. It records both
 * results as a behavior event and closes itself if either is found. It then makes sure the Google
 * advertising ID is stored, and sends a user with no stored user ID to LoginActivity. Otherwise it
 * waits one second, after which ActivityMgr loads config and enters the app. onDestroy clears the
 * pending post on the handler, so a closed splash does not navigate.
 */
package com.belrivex.tami;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.login.LoginActivity;

import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.prefs.PrefKeys;
import app.user.UserInfoUtils2;
import app.util.ParallelAppDetector;
import app.util.PhoneInfoUtils;
import app.util.ThreadUtils;
import app.platform.common.module.popup.AdvertisingIdUtils;
import app.service.ServiceLocator;
import app.common.SpUtils;
import app.vendor.debug.kit.helper.DebugHelper;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity {

    public WelcomeActivity() {
        // Set from the runtime type, so it holds the subclass's simple name when subclassed.
        className = getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Called from the delayed Runnable posted in onCreate.
     */
    public static void openMainScreen(WelcomeActivity welcomeActivity) {
        welcomeActivity.enterHome();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Returns the context field set in BaseActivity.onCreate. The background advertising-ID task
     * uses it.
     */
    public static Context getActivityContext(WelcomeActivity welcomeActivity) {
        return welcomeActivity.context;
    }

    public String className;
    /**
     * Created while the activity is constructed, normally on the main thread, so posted runnables
     * run on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isEmu = PhoneInfoUtils.isEmulator(this);
        // Any non-null detection result counts as running in a parallel app. When it does, the
        // detection runs a second time below to send its details.
        boolean isInParallel = ParallelAppDetector.collectDetectionResults(this) != null;

        HashMap<String, String> actionValue = new HashMap<>();
        actionValue.put("emulator", String.valueOf(isEmu));
        actionValue.put("isInParallel", String.valueOf(isInParallel));
        // The same event name carries the summary flags and, in the parallel case, the detection
        // map as well.
        UserBehaviorTracker.getInstance().trackEventDefault("WelcomeActivity_isInParallel", actionValue);
        if(isInParallel){
            UserBehaviorTracker.getInstance().trackEventDefault("WelcomeActivity_isInParallel", ParallelAppDetector.collectDetectionResults(this));
        }

        // Runs before the early exit, so the advertising ID is fetched even when this activity
        // finishes immediately.
        fetchAdvertisingId();

        if (isEmu || isInParallel){
            // Returning right after finish means no layout, login check or delayed navigation is
            // set up.
            finish();
            return;
        }

        PhoneInfoUtils.getCountryCode();

        setContentView(R.layout.activity_splash);

        //检测登录
        if (redirectToLoginIfNeeded()) {
            // At this point LoginActivity has already been started and this screen finished.
            return;
        }

        // Navigation waits 1000 ms. onDestroy removes this post if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainScreen(WelcomeActivity.this);
            }
        }, 1000);

        // Issued right after the post, so it runs while the one-second wait is still pending.
        ServiceLocator.getService(TamiService.class).query4ServerMock();
    }

    /**
     * Returns false when a user ID is stored. Otherwise it starts LoginActivity, finishes this
     * screen and returns true.
     */
    private boolean redirectToLoginIfNeeded() {
        if (UserInfoUtils2.hasUserId(this)) {
            return false;
        }
        Intent loginActivity  = new Intent(context, LoginActivity.class);
        startActivity(loginActivity);
        finish();
        return true;
    }

    private void fetchAdvertisingId() {
        // The empty default makes a missing value count as not stored, which triggers a fetch.
        String storeAdvertisingID = SpUtils.getString(context, PrefKeys.googleAdId, "");
        if (!TextUtils.isEmpty(storeAdvertisingID)) {
            new StringBuilder().append("GOOGLEADID ").append(storeAdvertisingID);
        } else {
            // The ID is fetched off the main thread through ThreadUtils. If the fetch throws, the
            // stack trace is printed and the preference is left as it was.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String advertisingId = AdvertisingIdUtils.getAdvertisingId(AppContext.getContext());
                        // Stored through the activity's context, which keeps WelcomeActivity.this
                        // referenced by the task.
                        SpUtils.putString(getActivityContext(WelcomeActivity.this), PrefKeys.googleAdId, advertisingId);
                        new StringBuilder().append("GOOGLEADID ").append(advertisingId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void onResume() {
        // If super.onResume throws, the exception is swallowed and the activity finishes instead.
        try {
            super.onResume();
        }catch (Exception e){

            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Passes the stored registration data to ActivityMgr, then attaches debug tooling if enabled
     * and refreshes the behavior tracker's header info.
     */
    private void enterHome() {
        //跳转正常的初始页面
        ActivityMgr.loadConfigThenEnter(this, UserInfoUtils2.getRegisterBean(this));
        init();

        UserBehaviorTracker.getInstance().updateHeadInfo(context);
    }

    private void init() {
        if (DebugHelper.isEnabled()) {
            DebugHelper.attach(this);
        }
    }
}
