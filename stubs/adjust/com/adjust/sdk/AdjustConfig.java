// Stand-in for com.adjust.sdk.AdjustConfig (Adjust SDK, not served).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Only stored here; the SDK's config sets its logger level.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
