/*
 * Listens to one hardware sensor and summarizes its readings as a start vector plus the vector
 * farthest from it. onSensorChanged filters events through recordReading. recordSample keeps the
 * first reading and replaces the end reading only with readings that lie farther from the start.
 * getData turns the pair into a map. Identity rests on type, name and vendor, so trackers work as
 * HashMap keys, and collectData or collectAndReset copies summaries out.
 */
package com.appsflyer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SensorTracker implements SensorEventListener {
    private final int mType;
    @NonNull
    private final String mName;
    @NonNull
    private final String mVendor;
    /**
     * Index 0 holds the first reading and index 1 the farthest one so far; each is a copy, not the
     * event's array.
     */
    private final float[][] samples = new float[2][];
    private final int mHash;
    private final long[] sampleTimes = new long[2];
    /**
     * Distance between the two stored samples; a new reading must exceed it to replace the end
     * sample.
     */
    private double maxDistance;
    /**
     * Event timestamp of the last reading accepted for comparison, used to space comparisons at
     * least 50 ms apart.
     */
    private long lastSampleTime;

    private SensorTracker(final int type, @Nullable final String name, @Nullable final String vendor) {
        mType = type;
        // Null name or vendor becomes empty, so equality and hashing never see null.
        mName = nullToEmpty(name);
        mVendor = nullToEmpty(vendor);
        mHash = computeHash(type, mName, mVendor);
    }

    /**
     * Computed once in the constructor since all inputs are final; for type 1 the running value is
     * 31*1+1 = 32 before the name and vendor hashes are folded in the same way.
     */
    private static int computeHash(final int type, @NonNull final String name, @NonNull final String vendor) {
        final int prime = 31;
        int result = 1;
        result = prime * result + type;
        result = prime * result + name.hashCode();
        result = prime * result + vendor.hashCode();
        return result;
    }

    static SensorTracker forSensor(final Sensor sensor) {
        return create(sensor.getType(), sensor.getName(), sensor.getVendor());
    }

    static SensorTracker create(final int type, final String name, final String vendor) {
        return new SensorTracker(type, name, vendor);
    }

    /**
     * Euclidean distance over the shorter array's length; for example [0,0,0] and [3,4,0] give 5.
     */
    private static double computeDistance(@NonNull final float[] lhs, @NonNull final float[] rhs) {
        final int length = Math.min(lhs.length, rhs.length);
        double sumSquares = 0.0;
        for (int i = 0; i < length; ++i) {
            sumSquares += StrictMath.pow(lhs[i] - rhs[i], 2);
        }
        return Math.sqrt(sumSquares);
    }

    private static boolean isUsable(final Sensor sensor) {
        return (sensor != null) && (sensor.getName() != null) && (sensor.getVendor() != null);
    }

    @NonNull
    private static List<Float> toFloatList(@NonNull final float[] values) {
        final List<Float> result = new ArrayList<>(values.length);
        for (final float f : values) {
            result.add(f);
        }
        return result;
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // Events with missing values, or from a sensor lacking a name or vendor, are dropped
        // before any state changes.
        if ((event != null) && (event.values != null) && isUsable(event.sensor)) {
            recordReading(event.sensor.getType(), event.sensor.getName(), event.sensor.getVendor(),
                    event.timestamp,
                    event.values);
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // We don't care about accuracy changes here.
    }

    final void recordReading(final int type,
                             @NonNull final String name,
                             @NonNull final String vendor,
                             final long timestamp,
                             @NonNull final float[] values) {
        // Events from a sensor with another identity are ignored, so a tracker only ever stores
        // its own sensor's readings.
        if (matchesSensor(type, name, vendor)) {
            recordSample(timestamp, values);
        }
    }

    final void collectAndReset(@NonNull final Map<SensorTracker, Map<String, Object>> data) {
        collectInto(data, true);
    }

    public final void collectData(final Map<SensorTracker, Map<String, Object>> data) {
        collectInto(data, false);
    }

    private void collectInto(@NonNull final Map<SensorTracker, Map<String, Object>> data, final boolean reset) {
        // With data, the entry is overwritten and optionally cleared. Without data, a stub holding
        // only the identity keys is added, but only when no entry exists, so an earlier summary is
        // never replaced by an empty one.
        if (hasData()) {
            data.put(this, getData());
            if (reset) {
                reset();
            }
        } else if (!data.containsKey(this)) {
            data.put(this, getData());
        }
    }

    private boolean matchesSensor(final int type, @NonNull final String name, @NonNull final String vendor) {
        return (mType == type) &&
                mName.equals(name) &&
                mVendor.equals(vendor);
    }

    private void recordSample(final long timestamp, @NonNull final float[] values) {
        final long now = System.currentTimeMillis();
        if (samples[0] == null) {
            samples[0] = Arrays.copyOf(values, values.length);
            sampleTimes[0] = now;
        } else if (samples[1] == null) {
            samples[1] = Arrays.copyOf(values, values.length);
            sampleTimes[1] = now;
            maxDistance = computeDistance(samples[0], samples[1]);
        } else {
            // Event timestamps are in nanoseconds, so 50000000 is 50 ms, and readings closer than
            // that to the previous accepted one are ignored. lastSampleTime starts at 0, so the
            // first later reading passes once its timestamp reaches 50 ms.
            final boolean isInterval = 50000000L <= (timestamp - lastSampleTime);
            if (isInterval) {
                lastSampleTime = timestamp;

                // A repeat of the current end reading only refreshes its time.
                if (Arrays.equals(samples[1], values)) {
                    sampleTimes[1] = now;
                    return;
                }

                final double distance = computeDistance(samples[0], values);

                // Example: start [0,0,0] and end [1,0,0] give maxDistance 1; a reading [0,2,0] is
                // 2 away, so it becomes the new end and maxDistance becomes 2.
                if (distance > maxDistance) {
                    samples[1] = Arrays.copyOf(values, values.length);
                    sampleTimes[1] = now;
                    maxDistance = distance;
                }
            }
        }
    }

    @NonNull
    final Map<String, Object> getData() {
        // sT, sN and sV are always present; sVS and sVE appear only when the matching sample
        // exists, as lists of boxed floats.
        final Map<String, Object> data = new HashMap<>(7);
        data.put("sT", mType);
        data.put("sN", mName);
        data.put("sV", mVendor);

        final float[] start = samples[0];
        if (start != null) {
            data.put("sVS", toFloatList(start));
        }
        final float[] end = samples[1];
        if (end != null) {
            data.put("sVE", toFloatList(end));
        }
        return data;
    }

    /**
     * Returns the tracker to its fresh state, so the next reading becomes a new start.
     */
    final void reset() {
        Arrays.fill(samples, null);
        Arrays.fill(sampleTimes, 0);
        maxDistance = 0;
        lastSampleTime = 0;
    }

    final boolean hasData() {
        return samples[0] != null;
    }

    @Override
    public final int hashCode() {
        return mHash;
    }

    @Override
    public final boolean equals(final Object o) {
        // Compares the same three fields as the hash, keeping equals and hashCode consistent for
        // map lookups.
        boolean result = o == this;
        if (!result) {
            if (o instanceof SensorTracker) {
                final SensorTracker that = (SensorTracker) o;
                result = matchesSensor(that.mType, that.mName, that.mVendor);
            }
        }
        return result;
    }

    @NonNull
    private static String nullToEmpty(final String value) {
        return value == null ? "" : value;
    }
}
