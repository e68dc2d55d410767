// Stand-in for com.adjust.sdk.Adjust (Adjust SDK, not served): there is no attribution server here;
// it keeps the config and whether the app is in the foreground.
package com.adjust.sdk;

public final class Adjust {
    private static volatile AdjustConfig config;
    private static volatile boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
