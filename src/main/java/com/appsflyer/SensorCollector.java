/*
 * Samples motion sensors in short bursts on a Handler and keeps a reading summary per sensor.
 * startRunnable registers a SensorTracker for each accelerometer, magnetometer or gyroscope sensor
 * and schedules stopRunnable 500 ms later. stopRunnable unregisters them, moves each tracker's
 * readings into collectedData, and schedules the next start 1,800,000 ms (30 minutes) later.
 * forceStopRunnable breaks this cycle and getCollectedData reads the results; all of them
 * synchronize on mLock.
 */
package com.appsflyer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SensorCollector {
    private static volatile SensorCollector instance;
    /**
     * Sensor types accepted by startSensors; other sensors on the device are ignored.
     */
    private static final BitSet validTypes = new BitSet(6);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        validTypes.set(Sensor.TYPE_ACCELEROMETER);
        validTypes.set(Sensor.TYPE_MAGNETIC_FIELD);
        validTypes.set(Sensor.TYPE_GYROSCOPE);
    }

    /**
     * Keyed by tracker equality on type, name and vendor, so a sensor seen again in a later burst
     * reuses its tracker, and sensors with identical triples share one.
     */
    private final Map<SensorTracker, SensorTracker> listeners = new HashMap<>(validTypes.size());
    /**
     * Latest summary per tracker; entries persist across bursts and are overwritten, never
     * cleared.
     */
    private final Map<SensorTracker, Map<String, Object>> collectedData = new HashMap<>(validTypes.size());
    private final SensorManager sensorManager;
    final Handler handler;
    final Object mLock = new Object();
    boolean mStarted;
    private boolean registered;
    final Runnable stopRunnable = new Runnable() {
        @Override
        public final void run() {
            synchronized (mLock) {
                stopSensors();
                handler.postDelayed(startRunnable, 1_000L * 60 * 30);
            }
        }
    };
    final Runnable startRunnable = new Runnable() {
        @Override
        public final void run() {
            synchronized (mLock) {
                startSensors();
                handler.postDelayed(stopRunnable, 500L);
                mStarted = true;
            }
        }
    };
    final Runnable forceStopRunnable = new Runnable() {
        @Override
        public final void run() {
            synchronized (mLock) {
                // Does nothing unless startRunnable has run; otherwise it cancels both pending
                // steps so the cycle does not resume on its own.
                if (mStarted) {
                    handler.removeCallbacks(startRunnable);
                    handler.removeCallbacks(stopRunnable);
                    stopSensors();
                    mStarted = false;
                }
            }
        }
    };

    private SensorCollector(@NonNull final SensorManager sensorManager, final Handler handler) {
        this.sensorManager = sensorManager;
        this.handler = handler;
    }

    static SensorCollector fromContext(final Context context) {
        final Context appContext = context.getApplicationContext();
        final SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        return getInstance(sensorManager, mainHandler);
    }

    static SensorCollector getInstance(final SensorManager sensorManager,
                                              final Handler handler) {
        // Double-checked locking on the volatile field; the arguments matter only on the first
        // call, and later calls return the existing instance whatever is passed.
        SensorCollector local = instance;
        if (local == null) {
            synchronized (SensorCollector.class) {
                local = instance;
                if (local == null) {
                    instance = local = createInstance(sensorManager, handler);
                }
            }
        }
        return local;
    }

    static SensorCollector createInstance(final SensorManager manager, final Handler handler) {
        return new SensorCollector(manager, handler);
    }

    private static boolean isValid(final int type) {
        // The sign check is needed because BitSet.get throws on a negative index.
        return (type >= 0) && validTypes.get(type);
    }

    final void restart() {
        // Both posts go to the same handler, so the forced stop runs before the new start.
        handler.post(forceStopRunnable);
        handler.post(startRunnable);
    }

    final void stop() {
        handler.post(forceStopRunnable);
    }

    final void startSensors() {
        try {
            final List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (final Sensor sensor : sensors) {
                final int type = sensor.getType();
                if (isValid(type)) {
                    final SensorTracker t = SensorTracker.forSensor(sensor);
                    if (!listeners.containsKey(t)) {
                        listeners.put(t, t);
                    }
                    final SensorEventListener l = listeners.get(t);
                    sensorManager.registerListener(l, sensor, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
        } catch (Throwable e) {
            // Sensor registration failures are ignored.
        }
        // Set even when the loop threw partway, so getCollectedData will still snapshot whatever
        // trackers exist.
        registered = true;
    }

    final void stopSensors() {
        try {
            if (!listeners.isEmpty()) {
                final Collection<SensorTracker> trackers = listeners.values();
                for (final SensorTracker t : trackers) {
                    sensorManager.unregisterListener(t);
                    // Readings are moved into collectedData and cleared, so the next burst starts
                    // from empty samples.
                    t.collectAndReset(collectedData);
                }
            }
        } catch (Throwable e) {
            // Sensor unregistration failures are ignored.
        }
        registered = false;
    }

    @NonNull
    final List<Map<String, Object>> getCollectedData() {
        synchronized (mLock) {
            // During a live burst the trackers are copied without reset, so the burst still ends
            // with its full summary when stopSensors runs.
            if (!listeners.isEmpty() && registered) {
                for (final SensorTracker tr : listeners.values()) {
                    tr.collectData(collectedData);
                }
            }
            if (collectedData.isEmpty()) {
                return Collections.emptyList();
            }
            // Returns a copy of the values so callers do not hold the live map.
            return new ArrayList<>(collectedData.values());
        }
    }
}
