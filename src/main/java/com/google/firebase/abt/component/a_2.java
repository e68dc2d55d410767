package com.google.firebase.abt.component;

import android.content.Context;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.GuardedBy;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Map;

/** Cache of origin namespace to {@link com.google.firebase.abt.a_2} instances. */
@KeepForSdk
public class a_2 {

  /**
   * Guarded by this. Only hb touches it, and hb is synchronized, so the check and insert happen
   * atomically.
   */
  @GuardedBy("this")
  private final Map<String, com.google.firebase.abt.a_2> dwr = new HashMap<>();

  private final Context dws;
  private final com.google.firebase.analytics.connector.AnalyticsConnector dwo;

  @VisibleForTesting(otherwise = 3)
  protected a_2(Context context, com.google.firebase.analytics.connector.AnalyticsConnector analyticsConnector) {
    this.dws = context;
    this.dwo = analyticsConnector;
  }

  /**
   * Returns the instance for the given origin namespace, creating it with the context and the
   * analytics connector of this cache.
   *
   * @param realtimeExperimentalOriginNamespace the origin namespace.
   */
  @KeepForSdk
  public synchronized com.google.firebase.abt.a_2 hb(
      String realtimeExperimentalOriginNamespace) {
    // One instance per namespace, created on first request. All instances share this cache's
    // context and connector. A null namespace is a valid HashMap key.
    if (!dwr.containsKey(realtimeExperimentalOriginNamespace)) {
      dwr.put(
          realtimeExperimentalOriginNamespace,
          new com.google.firebase.abt.a_2(
              dws, dwo, realtimeExperimentalOriginNamespace));
    }
    return dwr.get(realtimeExperimentalOriginNamespace);
  }
}
