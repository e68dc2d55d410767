package app.config;

import android.text.TextUtils;

import com.belrivex.tami.common.config.ConfigBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.base.AppContext;
import app.common.SpUtils;
import app.util.JsonUtils;

/**
 * The remote app config: key/value entries loaded from the backend. The loaders set configs or
 * configList and store the list as json under "AppConfig"; lookups fall back to that json.
 */
public class ConfigManager {

    public static List<ConfigBean<String>> configs;
    public static List<ConfigBean<String>> configList;

    private static String find(List<ConfigBean<String>> list, String key) {
        if (list != null) {
            for (ConfigBean<String> bean : list) {
                if (TextUtils.equals(bean.getKey(), key)) {
                    return bean.getValue();
                }
            }
        }
        return null;
    }

    /** The value of the key, "" when no config has it. */
    public static String getConfigValue(String key) {
        String value = find(configs, key);
        if (value == null) {
            value = find(configList, key);
        }
        if (value == null) {
            List<ConfigBean<String>> stored = JsonUtils.fromJson(SpUtils.getString(AppContext.getContext(), "AppConfig", ""),
                    new TypeToken<List<ConfigBean<String>>>() {
                    }.getType());
            value = find(stored, key);
        }
        return value == null ? "" : value;
    }

    /** "limitCount,limitForEverPerson" */
    public static String getAiTalkLimitConfig() {
        return getConfigValue("ai_talk_limit");
    }

    public static String getTalkParam() {
        return getConfigValue("ai_talk_param");
    }

    public static int getLiveRoomTabIndex() {
        return toInt(getConfigValue("gift_tab_index_live_room"));
    }

    public static int getDefaultTabIndex() {
        return toInt(getConfigValue("gift_tab_index_default"));
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
