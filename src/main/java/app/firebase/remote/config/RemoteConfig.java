package app.firebase.remote.config;

import d.i0.a.a.RemoteConfigManager;

/**
 * Values of the remote config, "" for a key it does not have.
 */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return RemoteConfigManager.getInstance().getValue(key);
    }
}
