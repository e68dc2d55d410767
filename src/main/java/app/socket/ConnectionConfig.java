/*
 * Holds the socket endpoint and the connection credentials: ip and port are fixed at construction,
 * while the four string fields stay public and mutable. Builder fills one instance through chained
 * setters and hands it out from build.
 */
package app.socket;

import android.text.TextUtils;

public final class ConnectionConfig {

    public final String ip;
    public final int port;

    public String appId;
    public String appKey;
    public String userId;
    public String token;

    public ConnectionConfig(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        public ConnectionConfig config;
        public Builder(String ip, int port) {
            config = new ConnectionConfig(ip, port);
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        /**
         * Returns null instead of a partly filled config when ip, appId, userId or token is null
         * or empty; appKey and port are not checked. Each call returns the same instance that the
         * builder's setters keep changing.
         */
        public ConnectionConfig build() {
            if (TextUtils.isEmpty(config.ip) || TextUtils.isEmpty(config.appId)
                    || TextUtils.isEmpty(config.userId)
                    || TextUtils.isEmpty(config.token)) {
                return null;
            }
            return config;
        }

        public Builder setToken(String token) {
            config.token = token;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }
    }

}
