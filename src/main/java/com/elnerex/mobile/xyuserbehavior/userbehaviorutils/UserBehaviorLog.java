/*
 * Fans analytics calls out to a static list of AbstractUserBehaviorLog implementations, and builds
 * the Firebase, Facebook and DataRanger ones lazily once a usable context and init parameters
 * exist. The entry point init(Application, UserBehaviorConfig) stores the application and config,
 * sets up a thread pool and an event-log listener holder, reads keys from manifest metadata and
 * hands them to setInitParam, which triggers the private init overloads. mInitedFlag is a bit set
 * shared by those overloads and configDisabledSDK. Most public methods call init first and then
 * forward to every registered implementation in list order.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elnerex.mobile.xyuserbehavior.UserBehaviorConfig;
import com.elnerex.mobile.xyuserbehavior.userbehaviorutils.utils.Utils;

import app.debug.DebugServerManager;
import app.debug.EventLogRegistry;
import app.debug.EventLogSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserBehaviorLog {
    private static final String FLURRY_KEY = "FLURRY_API_KEY";
    private static final String TAG = "UserBehaviorManager";
    //用户自定义行为统计采用sdk实现类
    private static final List<AbstractUserBehaviorLog> mUserBehaviorLogList = new CopyOnWriteArrayList<>();
    //初始化标记
    private static int mInitedFlag = 0;
    /**
     * Each flag is one bit of mInitedFlag, and a set bit means that SDK is already created or must
     * be skipped. For example, 0x20 | 0x40 = 0x60 marks both Firebase and Facebook.
     */
    public final static int INIT_FLAG_UMENG = 0x01;

    public final static int INIT_FLAG_GA = 0x02;
    public final static int INIT_FLAG_ZHUGE = 0x04;
    public final static int INIT_FLAG_FLURRY = 0x08;
    public final static int INIT_FLAG_ALISDK = 0x10;
    public final static int INIT_FLAG_FIREBASE = 0x20;
    public final static int INIT_FLAG_FACEBOOK = 0x40;
    public final static int INIT_FLAG_APPSFLYER = 0x80;
    public final static int INIT_FLAG_DATARANGE = 0x100;
    /**
     * INIT_FLAG_DATARANGE is not in the mask, so it never affects the all-done check. init itself
     * sets only the Firebase, Facebook and DataRanger bits, so the early return needs the other
     * mask bits set through configDisabledSDK.
     */
    private static final int INIT_FLAG_MASK = INIT_FLAG_UMENG | INIT_FLAG_GA | INIT_FLAG_ZHUGE | INIT_FLAG_FLURRY | INIT_FLAG_ALISDK | INIT_FLAG_FIREBASE | INIT_FLAG_FACEBOOK | INIT_FLAG_APPSFLYER;
    //初始化所需参数
    private static Map<String, Object> mInitParam = null;
    /**
     * Set only by init(Application, UserBehaviorConfig), and null until that runs.
     */
    private static UserBehaviorConfig mUserBehaviorConfig;
    /**
     * Holds the page last passed to onAliSendPageDate(Context, String, long), so each call can
     * report it as the referrer of the next page.
     */
    private static String referPage = "";
    /**
     * Map key that the onKVEvent and onKVObject methods read to route an event to one
     * implementation, matched against its class simple name.
     */
    public static final String KEY_UBA_ROUTE = "#XY_UBA_Behavior_Route";

    /**
     * Static application context that the Facebook and second DataRanger constructors receive. It
     * stays null until init(Application, UserBehaviorConfig) runs.
     */
    private static Application application;

    private UserBehaviorLog() {
    }

    /**
     * init runs first, so built-in SDKs already waiting to be created are added before this custom
     * one. Duplicates are kept, and each copy receives every event.
     */
    public static void addCustomUserBehaviorLogImp(Context ctx, AbstractUserBehaviorLog imp) {
        init(ctx);
        if (mUserBehaviorLogList != null) {
            mUserBehaviorLogList.add(imp);
        }
    }

    /**
     * Because the list is a CopyOnWriteArrayList, each loop here walks a snapshot, so an
     * implementation added during dispatch sees only later calls.
     */
    public static synchronized void clearStack(Context ctx) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.clearStack(ctx);
        }
    }

    /**
     * 请在init之前调用
     */
    public static void configDisabledSDK(int iDisabledSDKType) {
        mInitedFlag |= iDisabledSDKType;
    }

    /**
     * 获取在线配置参数。
     */
    public static String getConfigParam(Context ctx, String strKey) {
        // Every implementation is asked and each answer overwrites the previous one, so the last
        // in the list wins even if it returns null. An empty list returns null.
        init(ctx);
        String strRet = null;
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            strRet = userBehaviorLog.getConfigParam(ctx, strKey);
        }
        return strRet;
    }

    private static Context getContext() {
        return application;
    }

    /**
     * As in getConfigParam, only the last implementation's stack string is returned.
     */
    public static synchronized String getRecordStack(Context ctx, String strBreakLine) {
        init(ctx);
        String strRet = null;
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            strRet = userBehaviorLog.getRecordStack(ctx, strBreakLine);
        }

        return strRet;
    }

    public static UserBehaviorConfig getUserBehaviorConfig() {
        return mUserBehaviorConfig;
    }

    public static void identify(Context ctx, String key, HashMap<String, Object> params) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.identify(ctx, key, params);
        }
    }

    /**
     * Must be called before other calls can create the Facebook and DataRanger loggers, because
     * they need mInitParam and the static application set here.
     */
    public static void init(final Application application, UserBehaviorConfig mUserBehaviorConfig) {
        UserBehaviorLog.application = application;
        UserBehaviorLog.mUserBehaviorConfig = mUserBehaviorConfig;
        // A cached pool runs whatever BehaviorPlug hands over, growing threads on demand instead
        // of running that work on the caller.
        final ExecutorService executorService = Executors.newCachedThreadPool();
        BehaviorPlug.getInstance().init(new BehaviorPlug.Listener() {
            @Override
            public void onThreadPoolNeed(Runnable runnable) {
                executorService.execute(runnable);
            }
        });
        // The anonymous EventLogSource only stores the listener passed to onEventLog and hands it
        // back from getListener.
        EventLogRegistry.setListener(new EventLogSource() {
            private EventLogSource.EventLogListener mEventListener;

            @Override
            public EventLogSource.EventLogListener getListener() {
                return mEventListener;
            }

            @Override
            public void onEventLog(EventLogSource.EventLogListener listener) {
                mEventListener = listener;
            }
        });
        try {
            // The debug server starts only in debug builds, and any exception it throws is printed
            // and ignored so that startup goes on.
            if (mUserBehaviorConfig.isDebug()) {
                DebugServerManager.start(application, 9988);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Debug builds read a separate DataRanger app id, so debug and release traffic use
        // different ids.
        String datarangerDevKey;
        if (mUserBehaviorConfig.isDebug()) {
            datarangerDevKey = Utils.getMetaDataValue(application, "daterangers_appid_debug", null);
        } else {
            datarangerDevKey = Utils.getMetaDataValue(application, "daterangers_appid", null);
        }
        String appsflyerDevKey = Utils.getMetaDataValue(application, "appsflyer_dev_key", null);
        String appsflyerSenderID = Utils.getMetaDataValue(application, "appsflyer_send_id", null);

        // Metadata that is missing gives null values here, and the map is still passed on.
        Map<String, Object> param = new HashMap<>();
        param.put("Appsflyer_Dev_Key", appsflyerDevKey);
        param.put("Appsflyer_Sender_ID", appsflyerSenderID);
        param.put("DataRanger_Man_Dev_Key", datarangerDevKey);
        // This three-argument overload copies param and calls init(Application), which creates
        // DataRanger and then the Context overload for Firebase and Facebook.
        setInitParam(application, application, param);
        // Runs after setInitParam so that the freshly created loggers also receive the debug flag.
        setDebugMode(application, mUserBehaviorConfig.isDebug());
    }

    /**
     * Example: calls with "A" then "B" send ("A", referrer "") and then ("B", referrer "A"). This
     * field update is not synchronized.
     */
    public static void onAliSendPageDate(Context ctx, String page, long durationOnPage) {
        onAliSendPageDate(ctx, page, referPage, durationOnPage);
        referPage = page;
    }

    /**
     * None of the init overloads adds an AliyunManBehaviorLog, so this and the other Aliyun
     * methods do nothing unless one was added through addCustomUserBehaviorLogImp. Only the first
     * such instance is called.
     */
    public static void onAliyunCustomHitEvent(Context ctx, String eventId, String args1, long args2, Map<String, String> args3) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            if (userBehaviorLog instanceof AliyunManBehaviorLog) {
                userBehaviorLog.onAliyunCustomHitEvent(eventId, args1, args2, args3);
                break;
            }
        }
    }

    public static void onAliyunUpdatePageProperties(Context ctx, Map<String, String> properties) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            if (userBehaviorLog instanceof AliyunManBehaviorLog) {
                userBehaviorLog.onAliyunUpdatePageProperties(properties);
                break;
            }
        }
    }

    public static void onAliyunUpdateUserAccount(Context ctx, String userNick, String userId) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            if (userBehaviorLog instanceof AliyunManBehaviorLog) {
                userBehaviorLog.onAliyunUpdateUserAccount(userNick, userId);
                break;
            }
        }
    }

    public static void onAliyunUserRegister(Context ctx, String userNick) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            if (userBehaviorLog instanceof AliyunManBehaviorLog) {
                userBehaviorLog.onAliyunUserRegister(userNick);
                break;
            }
        }
    }

    public static void onError(Context ctx) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onError(ctx);
        }
    }

    public static void onEvent(Context ctx, String eventId) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onEvent(ctx, eventId);
        }
    }

    public static void onEventBegin(Context ctx, String eventId) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onEventBegin(ctx, eventId);
        }
    }

    public static void onEventEnd(Context ctx, String eventId) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onEventEnd(ctx, eventId);
        }
    }

    /**
     * map must not be null, because the route key is removed from it in place and the caller's map
     * loses that entry.
     */
    public static void onKVEvent(Context ctx, String strEventId, Map<String, String> map) {
        init(ctx);
        String toWhere = map.remove(KEY_UBA_ROUTE);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            // With no route every implementation gets the event. With route "FirebaseBehaviorLog"
            // only instances whose simple class name equals that string receive it.
            if (toWhere == null || toWhere.equals(userBehaviorLog.getClass().getSimpleName()))
                userBehaviorLog.onKVEvent(ctx, strEventId, map);
        }
    }

    public static void onKVEventBegin(Context ctx, String key, HashMap<String, String> kvs, String strFlag) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onKVEventBegin(ctx, key, kvs, strFlag);
        }
    }

    public static void onKVEventEnd(Context ctx, String key, String strFlag) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onKVEventEnd(ctx, key, strFlag);
        }
    }

    public static void onKVObject(Context ctx, String strEventId, HashMap<String, Object> map) {
        init(ctx);
        Object o = map.remove(KEY_UBA_ROUTE);
        String toWhere = null;
        // A route value that is not a String is still removed from the map, but it leaves toWhere
        // null, so the event goes to every implementation.
        if (o != null && o instanceof String) {
            toWhere = String.valueOf(o);
        }
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            if (toWhere == null || toWhere.equals(userBehaviorLog.getClass().getSimpleName()))
                userBehaviorLog.onKVObject(ctx, strEventId, map);
        }
    }

    public static void onKillProcess(Context ctx) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onKillProcess(ctx);
        }

    }

    public static void onPause(Context ctx) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onPause(ctx);
        }
    }

    public static void onResume(Context ctx) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onResume(ctx);
        }
    }

    @Deprecated
    public static void reportError(Context ctx, String strError) {
    }

    public static void reportErrorNew(Context ctx, String strError) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.reportErrorNew(ctx, strError);
        }
    }

    /**
     * 启用收集崩溃数据功能。
     */
    public static void setCrashLogReport(Context ctx, boolean flag) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.setCrashLogReport(flag);
        }
    }

    public static void setDebugMode(Context ctx, boolean flag) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.setDebugMode(flag);
        }
    }

    /**
     * The header map is not used here. The call only triggers the lazy init.
     */
    public static void setHeadInfo(Context ctx, HashMap mHeader) {
        init(ctx);
    }

    /**
     * 外部调用，传入初始化参数
     */
    public static void setInitParam(Context ctx, Map<String, Object> initParam) {
        // Passing null clears the stored parameters, so later init calls stop before the Facebook
        // step until parameters are set again.
        if (initParam == null) {
            mInitParam = null;
        } else {
            // Shallow copy, so later changes to the caller's map are not seen, though mutable
            // values are still shared.
            mInitParam = new HashMap<>(initParam);
        }
        if (ctx != null) {
            init(ctx);
        }
    }

    public static void setReportPolicy(Context ctx, int iPolicy) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.setReportPolicy(ctx, iPolicy);
        }
    }

    public static void setSampleRate(Context ctx, double rate) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.setSampleRate(ctx, rate);
        }
    }

    /**
     * The id is not forwarded. The call only triggers the lazy init.
     */
    public static void setUserUniqueID(Context ctx, String id) {
        init(ctx);
    }

    public static void updateOnlineConfig(Context ctx) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.updateOnlineConfig(ctx);
        }
    }

    /**
     * 阿里云页面统计Page的进入和退出
     */
    private static void onAliSendPageDate(Context ctx, String page, String referpage, long durationOnPage) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            if (userBehaviorLog instanceof AliyunManBehaviorLog) {
                userBehaviorLog.onSend(durationOnPage, page, referpage);
                break;
            }
        }
    }

    public static void onEvent(Context ctx, String eventId, String strLabel) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onEvent(ctx, eventId, strLabel);
        }
    }

    public static void onEventBegin(Context ctx, String key, String strLabel) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onEventBegin(ctx, key, strLabel);
        }
    }

    public static void onEventEnd(Context ctx, String key, String strLabel) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onEventEnd(ctx, key, strLabel);
        }
    }

    /**
     * ctx is not used. Unlike the two-argument overload, a null initParam keeps the earlier
     * parameters instead of clearing them.
     */
    public static void setInitParam(Application application, Context ctx, Map<String, Object> initParam) {

        if (initParam != null) {
            mInitParam = new HashMap<>(initParam);
        }
        // application has static type Application, so this calls the init(Application) overload,
        // which tries DataRanger with it before moving on to Firebase and Facebook.
        if (application != null) {
            init(application);
        }
    }

    public static void onKVEvent(Context ctx, String strEventId, double duration, Bundle bundle) {
        init(ctx);
        for (AbstractUserBehaviorLog userBehaviorLog : mUserBehaviorLogList) {
            userBehaviorLog.onKVEvent(ctx, strEventId, duration, bundle);
        }

    }

    private static synchronized void init(Application ctx) {
        if (!isEnable()) {
            return;
        }

        //全部已初始化或已禁用
        if ((mInitedFlag & INIT_FLAG_MASK) == INIT_FLAG_MASK) {
            return;
        }

        // While AppsFlyer is not marked in mInitedFlag, a null context or missing parameters stop
        // this pass. The next init call repeats it.
        if ((mInitedFlag & INIT_FLAG_APPSFLYER) == 0) {
            if (ctx == null || mInitParam == null) {
                return;
            }
        }

        if ((mInitedFlag & INIT_FLAG_DATARANGE) == 0) {
            if (ctx == null || mInitParam == null) {
                return;
            }
            // The DataRanger bit is set only after a successful construction, so a failure is
            // retried on a later init call. Any Throwable is caught so that a broken SDK cannot
            // abort startup.
            try {
                mUserBehaviorLogList.add(new DataRangerBehaviorLog(ctx, mInitParam));
                mInitedFlag |= INIT_FLAG_DATARANGE;
            } catch (Throwable ignore) {
                String errorMessage = "datarangers init exception:" + ignore;
            }
        }

        // getApplicationContext() returns a Context, so this continues with the Context overload
        // to add Firebase and Facebook.
        init(ctx.getApplicationContext());
    }

    /**
     * Synchronized with the other static init, so two threads cannot both see a bit clear and add
     * the same SDK twice.
     */
    private static synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (!isEnable()) {
            return;
        }

        //全部已初始化或已禁用
        if ((mInitedFlag & INIT_FLAG_MASK) == INIT_FLAG_MASK) {
            return;
        }

        // Firebase needs neither parameters nor a context argument, so it is added on the first
        // call with any non-null context.
        if ((mInitedFlag & INIT_FLAG_FIREBASE) == 0) {
            try {
                mUserBehaviorLogList.add(new FirebaseBehaviorLog());
            } catch (Throwable ignore) {
            }
            // The bit is set even if the constructor threw, so Firebase is tried only once, unlike
            // Facebook and DataRanger.
            mInitedFlag |= INIT_FLAG_FIREBASE;
        }

        if ((mInitedFlag & INIT_FLAG_FACEBOOK) == 0) {
            // Returning here also defers the AppsFlyer and DataRanger steps until setInitParam
            // supplies parameters.
            if (ctx == null || mInitParam == null) {
                return;
            }
            try {
                // Uses the static application rather than ctx, so it depends on init(Application,
                // UserBehaviorConfig) having set it.
                mUserBehaviorLogList.add(new FacebookBehaviorLog(getContext(), mInitParam));
                mInitedFlag |= INIT_FLAG_FACEBOOK;
            } catch (Throwable ignore) {
                String errorMessage = "facebook init exception:" + ignore.getLocalizedMessage();
            }
        }

        if ((mInitedFlag & INIT_FLAG_APPSFLYER) == 0) {
            if (ctx == null || mInitParam == null) {
                return;
            }
        }

        if ((mInitedFlag & INIT_FLAG_DATARANGE) == 0) {
            if (ctx == null || mInitParam == null) {
                return;
            }
            try {
                // Reached when init(Application) did not create DataRanger. It uses the static
                // application and, like the earlier attempt, sets the bit only on success.
                mUserBehaviorLogList.add(new DataRangerBehaviorLog(application, mInitParam));
                mInitedFlag |= INIT_FLAG_DATARANGE;
            } catch (Throwable ignore) {
                String errorMessage = "datarangers init exception:" + ignore;
            }
        }
    }

    /**
     * Always true, so the enable checks in both init overloads never stop initialization.
     */
    private static boolean isEnable() {
        return true;
    }
}
