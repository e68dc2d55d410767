// Stand-in for com.crashlytics.android.CrashlyticsInitProvider (Crashlytics, not served): only its
// EnabledCheckStrategy, the check the app supplies for whether crash reports are collected.
package com.crashlytics.android;

import android.content.Context;

public class CrashlyticsInitProvider {
    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
