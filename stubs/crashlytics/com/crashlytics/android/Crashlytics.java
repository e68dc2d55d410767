// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics, not served): the crash-report kit;
// there is no crash-report service here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
