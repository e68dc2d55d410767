// Stand-in for com.appsflyer.AppsFlyerProperties (AppsFlyer SDK, not served), as the decompiled
// com.appsflyer copies call it: the SDK's log settings (level 0, NONE, by default; console on).
package com.appsflyer;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();
    private int logLevel = 0;
    private boolean logsDisabled;

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isLogsDisabled() {
        return logsDisabled;
    }
}
