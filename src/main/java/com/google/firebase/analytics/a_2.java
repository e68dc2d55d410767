/*
 * Fetches the app instance id off the caller's thread. It returns the cached id when one was set
 * under a second ago, otherwise asks the service and caches the answer.
 */
package com.google.firebase.analytics;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

final class a_2 implements Callable {
    private final FirebaseAnalytics dyb;

    a_2(FirebaseAnalytics firebaseAnalytics) {
        this.dyb = firebaseAnalytics;
    }

    @Override
    public final Object call() throws Exception {
        String sessionId = dyb.zzfx();
        if (sessionId != null) {
            return sessionId;
        }
        sessionId = dyb.zzadj.zzge().zzaj(120000L);
        // A null result from the service makes the returned Task fail with TimeoutException.
        if (sessionId == null) {
            throw new TimeoutException();
        }
        dyb.zzcm(sessionId);
        return sessionId;
    }
}
