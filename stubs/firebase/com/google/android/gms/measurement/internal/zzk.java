// Stand-in for com.google.android.gms.measurement.internal.zzk (play-services-measurement, not
// served), as the decompiled FirebaseAnalytics calls it: the main-thread check.
package com.google.android.gms.measurement.internal;

import android.os.Looper;

public final class zzk {
    private zzk() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
