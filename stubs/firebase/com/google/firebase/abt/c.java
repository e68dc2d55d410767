// Stand-in for the decompiled firebase-abt copy's experiment record (AbtExperimentInfo; firebase-abt
// is not served and the copy lacks it), under the names the copy calls: one experiment read from its
// map of strings.
package com.google.firebase.abt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class c {
    private static final String[] REQUIRED_KEYS = {"experimentId", "experimentStartTime", "timeToLiveMillis", "triggerTimeoutMillis", "variantId"};

    private final String experimentId;
    private final String variantId;
    private final String triggerEventName;
    private final long startTimeMillis;
    private final long triggerTimeoutMillis;
    private final long timeToLiveMillis;

    private c(String experimentId, String variantId, String triggerEventName, long startTimeMillis,
              long triggerTimeoutMillis, long timeToLiveMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName;
        this.startTimeMillis = startTimeMillis;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    /** Reads an experiment; a missing key or a bad start time is an AbtException. */
    static c S(Map<String, String> experimentInfoMap) throws AbtException {
        for (String key : REQUIRED_KEYS) {
            if (!experimentInfoMap.containsKey(key)) {
                throw new AbtException("The following keys are missing from the experiment info map: " + key);
            }
        }
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(experimentInfoMap.get("experimentStartTime")).getTime();
            return new c(experimentInfoMap.get("experimentId"), experimentInfoMap.get("variantId"),
                    experimentInfoMap.containsKey("triggerEvent") ? experimentInfoMap.get("triggerEvent") : "",
                    start, Long.parseLong(experimentInfoMap.get("triggerTimeoutMillis")),
                    Long.parseLong(experimentInfoMap.get("timeToLiveMillis")));
        } catch (ParseException | NumberFormatException e) {
            throw new AbtException("Could not process experiment: " + e.getMessage());
        }
    }

    /** The experiment id. */
    final String ahz() {
        return experimentId;
    }

    /** The variant id. */
    final String Ot() {
        return variantId;
    }

    /** The event that triggers the experiment ("" when it is active at once). */
    final String zzc() {
        return triggerEventName;
    }

    /** The start time, in milliseconds since the epoch. */
    final long ahA() {
        return startTimeMillis;
    }

    final long ahB() {
        return triggerTimeoutMillis;
    }

    final long ahC() {
        return timeToLiveMillis;
    }
}
