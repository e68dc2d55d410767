/*
 * Reads one JSON remote-config value and keeps an override for the backend base URL in shared
 * preferences. loadRemoteConfig, which runs when onDone fires, parses the value and stores isOpen.
 * When that flag equals "true" in any case, it writes baseApi_default under the preference key;
 * otherwise it writes an empty string. The nested RemoteConfigApiBean parses the same key into a
 * lazily built singleton whose own flag counts as open only for "OPEN", so the two flags are
 * separate fields checked against different words.
 */
package com.obnotro.app.room.helper;

import android.util.Log;

import app.firebase.remote.config.RemoteConfig;
import app.util.StackTraceLogger;
import app.listeners.DoneCallback;
import app.base.AppContext;
import app.common.SpUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigURLServiceImpl implements DoneCallback {
    private static final String TAG = "URLServiceImpl";

    /**
     * Starts as "false", so isEnabled is false until a parsed config sets it; a failed parse
     * leaves the last value in place.
     */
    private String isOpen = "false";

    @Override
    public void onDone() {
        loadRemoteConfig();
    }

    public boolean isEnabled() {
        return "true".equalsIgnoreCase(isOpen);
    }

    public void loadRemoteConfig() {
        //谷歌Firebase，动态修改后台接口服务地址
        String key = "RELEASE_REMOTE_HOST_CONFIG_V_1_1_63";
        String checkConfigJson = RemoteConfig.getInstance().getString(key);

        StackTraceLogger.logTagged("initRemoteConfig", " key   " + key);
        StackTraceLogger.logTagged("initRemoteConfig", " checkConfigJson   " + checkConfigJson);

        JSONObject cJson = null;
        try {
            cJson = new JSONObject(checkConfigJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != cJson) {
            try {
                // optString yields an empty string when the key is absent, which isEnabled treats
                // as off.
                isOpen = cJson.optString("isOpen");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (isEnabled()) {
                    // When enabled but baseApi_default is absent, the stored preference is left as
                    // it was.
                    if (cJson.has("baseApi_default")) {
                        String useApi = cJson.optString("baseApi_default");
                        SpUtils.putString(AppContext.getContext(), "Firebase_remote_config_url", useApi);
                    }
                } else {
                    // Disabling writes an empty string rather than removing the key, so readers of
                    // this preference see "" as no override.
                    SpUtils.putString(AppContext.getContext(), "Firebase_remote_config_url", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (isEnabled()) {
                    cJson.optString("sApi");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class RemoteConfigApiBean implements Serializable {
        private RemoteConfigApiBean() {
        }

        /**
         * Volatile so the unlocked first check in getInstance sees a fully built instance
         * published by init.
         */
        public static volatile RemoteConfigApiBean defaultInstance = null;

        public static RemoteConfigApiBean getInstance() {
            if (defaultInstance == null) {
                synchronized (RemoteConfigApiBean.class) {
                    if (defaultInstance == null) {
                        // init assigns defaultInstance itself once parsing is done, so this runs at
                        // most once under the lock.
                        init();
                    }
                    // Falls back to an instance with the default closed flag if init finished
                    // without assigning one.
                    if (defaultInstance == null) {
                        defaultInstance = new RemoteConfigApiBean();
                    }
                }
            }
            return defaultInstance;
        }

        /**
         * Builds a fresh instance, copies isOpen from the config JSON when it parses, then
         * publishes it; an unparseable value still publishes an instance that reports closed.
         */
        private static void init() {
            //谷歌Firebase，动态修改后台接口服务地址
            String key = "RELEASE_REMOTE_HOST_CONFIG_V_1_1_63";
            String configJson = RemoteConfig.getInstance().getString(key);
            Log.v(TAG, "====== configJson start ====== ");
            Log.v(TAG, "====== configJson: " + configJson);
            Log.v(TAG, "====== configJson end ======== ");

            RemoteConfigApiBean instance = new RemoteConfigApiBean();

            JSONObject cJson = null;
            try {
                cJson = new JSONObject(configJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null != cJson) {
                try {
                    instance.isOpen = cJson.optString("isOpen");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            defaultInstance = instance;

            Log.v(TAG, "====== defaultInstance value ======= ");
            Log.v(TAG, defaultInstance.toString());
        }

        private String isOpen = "FALSE";

        public boolean isOpen() {
            // Case-insensitive, so "open" and "Open" also count; the default "FALSE" and an empty
            // string do not.
            return "OPEN".equalsIgnoreCase(isOpen);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RemoteConfigApiBean{");
            sb.append("isOpen='").append(isOpen).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
