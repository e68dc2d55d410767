// Stand-in for com.google.android.gms.measurement.internal.zzbt (play-services-measurement, not
// served), as the decompiled com.google.firebase.analytics.FirebaseAnalytics calls it: the on-device
// measurement service. There is no analytics server here; it keeps the events, user properties and
// screens it is sent. The accessors the copy chains through (zzki, zzgo, zzjg, zzgh, zzge, zzbx,
// zzgn) all lead back to this one service.
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class zzbt {
    private static volatile zzbt instance;

    private final List<Bundle> events = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new ConcurrentHashMap<>();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private volatile boolean enabled = true;
    private volatile String appInstanceId;
    private volatile String currentScreen;
    private long minimumSessionDuration;
    private long sessionTimeoutDuration;

    private zzbt() {
    }

    public static zzbt zza(Context context, Bundle options) {
        if (instance == null) {
            synchronized (zzbt.class) {
                if (instance == null) {
                    instance = new zzbt();
                }
            }
        }
        return instance;
    }

    public zzbt zzki() {
        return this;
    }

    public zzbt zzgo() {
        return this;
    }

    public zzbt zzjg() {
        return this;
    }

    public zzbt zzgh() {
        return this;
    }

    public zzbt zzge() {
        return this;
    }

    public zzbt zzbx() {
        return this;
    }

    public zzbt zzgn() {
        return this;
    }

    /** Logs a warning. */
    public void zzbx(String message) {
        Log.w("FA", message);
    }

    public Executor zzkc() {
        return executor;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void logEvent(String name, Bundle params) {
        if (!enabled) {
            return;
        }
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_en", name);
        events.add(event);
    }

    public void setUserProperty(String name, String value) {
        setUserPropertyInternal("app", name, value);
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        this.minimumSessionDuration = milliseconds;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        this.sessionTimeoutDuration = milliseconds;
    }

    public void setCurrentScreen(Activity activity, String name, String screenClassOverride) {
        this.currentScreen = name != null ? name : screenClassOverride;
    }

    public void resetAnalyticsData(long timestamp) {
        events.clear();
        userProperties.clear();
        appInstanceId = null;
    }

    /** The app instance id, made on first use (waits up to the timeout in the real service). */
    public synchronized String zzaj(long timeoutMillis) {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString().replace("-", "");
        }
        return appInstanceId;
    }
}
