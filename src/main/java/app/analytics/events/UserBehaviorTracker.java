/*
 * Singleton that fans analytics out to two sinks: the UserBehaviorManager SDK and the
 * ILibTrackingService found through ServiceLocator, which takes parameters as Gson JSON. Events
 * get one of two forms, a Bundle or a string map, and QA builds are gated differently in each.
 * updateHeadInfo builds the shared per-user header from the stored register bean, locale and
 * device data and hands it to both sinks. UserInfoUtils2.saveRegisterBean calls it, so header
 * fields follow each profile save.
 */
package app.analytics.events;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrivex.service.tracking.ILibTrackingService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import app.base.AppContext;
import app.util2.AppUtils;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.PhoneInfoUtils;
import app.util.StackTraceLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description: Tracks user behavior events via UserBehaviorManager
 */
public class UserBehaviorTracker {

    /**
     * Eagerly created, so every caller of getInstance shares one instance.
     */
    private static final UserBehaviorTracker INSTANCE = new UserBehaviorTracker();
    private Map<String, String> extras = new HashMap<>();

    private UserBehaviorTracker() {
    }

    public static UserBehaviorTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Set the extras map
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Forwards straight to the SDK with no QA gate or error handling.
     */
    public void trackPageDuration(Context context, String pageName, long duration) {
        UserBehaviorManager.get().onAliSendPageDate(context, pageName, duration);
    }

    public void updateAccount(Context context, String userNick, String deviceId) {
        UserBehaviorManager.get().onAliyunUpdateUserAccount(context, userNick, deviceId);
    }

    /**
     * Track KV event with Bundle params
     */
    public void trackEventBundle(Context context, String eventName, double valueSum, Bundle bundle) {
        // In QA builds a Bundle event reaches neither sink, unlike trackEvent, which still logs it
        // there.
        if (AppConfig.isQaBuild()) {
            return;
        }

        // Flattens the bundle for the JSON sink, dropping null values and calling toString on the
        // rest, so {count=3, note=null} becomes {"count":"3"}. A null bundle yields "{}".
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, value.toString());
                }
            }
        }

        // The JSON sink is called first and outside the try, so it records the event even if the
        // SDK call below throws; the SDK still gets the original bundle with its types.
        ServiceLocator.getService(ILibTrackingService.class).onKVEvent(eventName, new Gson().toJson(map));
        try {
            UserBehaviorManager.get().onKVEvent(context, eventName, valueSum, bundle);
        } catch (Exception e) {
            // silently ignore
        }
    }

    /**
     * Track KV event with Map params
     */
    public void trackEvent(Context context, String eventName, Map<String, String> map) {
        // QA builds send to the JSON sink and write a tagged stack-trace log of the payload, but
        // skip the SDK.
        if (AppConfig.isQaBuild()) {
            if (map == null) {
                map = new HashMap<>();
            }
            ServiceLocator.getService(ILibTrackingService.class).onKVEvent(eventName, new Gson().toJson(map));
            StackTraceLogger.logTagged("userBehavior", eventName + " ---> \n" + new Gson().toJson(map));
            return;
        }

        // A null map becomes empty so Gson emits "{}" and the SDK gets a non-null map.
        if (map == null) {
            map = new HashMap<>();
        }
        ServiceLocator.getService(ILibTrackingService.class).onKVEvent(eventName, new Gson().toJson(map));
        try {
            UserBehaviorManager.get().onKVEvent(context, eventName, map);
        } catch (Exception e) {
            // silently ignore
        }
    }

    /**
     * Track event with application context
     */
    public void trackEventDefault(String eventName, Map<String, String> map) {
        // For callers without a Context; uses the application context from AppContext.
        trackEvent(AppContext.getContext(), eventName, map);
    }

    /**
     * Build the common head info and pass it to the trackers
     */
    public void updateHeadInfo(Context context) {
        // API 24 and above expose a locale list and the first entry is the primary one; older
        // versions only have the single locale field.
        Locale locale = Build.VERSION.SDK_INT >= 24
                ? AppContext.getContext().getResources().getConfiguration().getLocales().get(0)
                : AppContext.getContext().getResources().getConfiguration().locale;

        // A country code in RuntimeState wins; the phone's code is used only when it is null or
        // empty.
        String country = !TextUtils.isEmpty(RuntimeState.countryCode)
                ? RuntimeState.countryCode : PhoneInfoUtils.getCountryCode();

        HashMap<String, String> map = new HashMap<>(16);
        // Reads the bean through UserInfoUtils2, which delegates to RoleConfigManager, and expects
        // userInfo to be present.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(context).userInfo;

        map.put("UserId", userInfoBean.id + "");
        map.put("AppId", AppConfig.getCurrentAppId());
        map.put("versionName", AppUtils.getVersionName(AppContext.getContext()) + "");
        map.put("packageName", "com.double.daldelor");
        map.put("Channel", userInfoBean.source);
        map.put("device", String.valueOf(SpUtils.getString(context, "device_id", "")));
        map.put("language", locale.getLanguage());
        // Set from the bean's isAnchor, giving "anchor" or "user".
        map.put("usertype", userInfoBean.isAnchor() ? "anchor" : "user");
        // Epoch milliseconds at the time the header is built, not at the time of each event.
        map.put("selfLocalTime", String.valueOf(System.currentTimeMillis()));
        map.put("countryCode", country);

        String model = Build.MODEL;
        // The model key is omitted rather than sent empty.
        if (!TextUtils.isEmpty(model)) {
            map.put("SystemModel", model);
        }

        UserBehaviorManager.get().setHeadInfo(context, map);
        ServiceLocator.getService(ILibTrackingService.class).updateCommonParams(new Gson().toJson(map));
    }
}
