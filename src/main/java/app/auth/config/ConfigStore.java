package app.auth.config;

import android.content.Context;
import android.text.TextUtils;

import app.config.ConfigManager;

/**
 * Sign-in settings read from the remote app config.
 */
public class ConfigStore {

    /** The config value of key, or defValue when the config has none. */
    public static String getString(Context context, String key, String defValue) {
        String value = ConfigManager.getConfigValue(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }
}
