package com.google.firebase.abt;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Applies experiments as conditional user properties of one origin through the given analytics
 * connector.
 */
@KeepForSdk
public class a_2 {

  private final com.google.firebase.analytics.connector.AnalyticsConnector dwo;
  /**
   * Limit read from the connector on the first add. Null until then, then reused for the life of
   * this instance.
   */
  @Nullable private Integer dwq;
  private final String dwp;

  /**
   * @param context a valid context.
   * @param analyticsConnector the connector that the experiments are set on.
   * @param realtimeExperimentalOriginNamespace the origin of the conditional user properties.
   */
  @KeepForSdk
  public a_2(
      Context context,
      com.google.firebase.analytics.connector.AnalyticsConnector analyticsConnector,
      String realtimeExperimentalOriginNamespace) {
    this.dwo = analyticsConnector;
    this.dwp = realtimeExperimentalOriginNamespace;
    // Left null so the limit is fetched only when an experiment actually needs adding.
    this.dwq = null;
  }

  /**
   * Replaces the active and display experiments with the provided experiments.
   *
   * @param replacementExperiments list of experiments to activate.
   * @throws AbtException if the Analytics SDK is not available.
   */
  @WorkerThread
  @KeepForSdk
  public void aj(List<Map<String, String>> replacementExperiments)
      throws AbtException {
    // Checked before the argument, so a missing connector raises AbtException even when the list
    // is null.
    ahx();

    if (replacementExperiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    List<c> replacementExperimentsList = new ArrayList<>();
    for (Map<String, String> serializedExperiment : replacementExperiments) {
      replacementExperimentsList.add(c.S(serializedExperiment));
    }

    // A null list throws, but an empty list clears every experiment of this origin.
    if (replacementExperimentsList.isEmpty()) {
      ahw();
      return;
    }

    // Set of experiment ID, also used to test for exclusion.
    Set<String> replacementExperimentIds = new HashSet<>();
    for (c experiment : replacementExperimentsList) {
      replacementExperimentIds.add(experiment.ahz());
    }

    List<com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty> activeAndDisplayExperiments = ahy();

    // Set of existing experiment IDs.
    Set<String> existingExperimentIds = new HashSet<>();

    // Filter out any entry from the existing active and display experiments that are to be
    // excluded and keep track of the IDs of the existing active and display experiments.
    for (com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty experiment : activeAndDisplayExperiments) {
      existingExperimentIds.add(experiment.name);
    }

    // Existing entries whose ID is absent from the replacements are cleared. Entries with a
    // matching ID stay as they are and are not set again.
    List<com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty> entriesToExclude = new ArrayList<>();
    for (com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty experiment : activeAndDisplayExperiments) {
      if (!replacementExperimentIds.contains(experiment.name)) {
        entriesToExclude.add(experiment);
      }
    }

    this.l(entriesToExclude);

    // Build and add new experiments.
    List<c> toAdd = new ArrayList<>();
    for (c experiment : replacementExperimentsList) {
      if (!existingExperimentIds.contains(experiment.ahz())) {
        toAdd.add(experiment);
      }
    }

    // Guard against going over the max for conditional user properties by evicting the oldest
    // existing entries first.
    Deque<com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty> existingExperimentLimit =
        new ArrayDeque<>(ahy());

    // The deque above is read after the clearing, so it holds only surviving entries, oldest first
    // as returned.
    if (dwq == null) {
      dwq = dwo.getMaxUserProperties(dwp);
    }

    for (c experiment : toAdd) {
      // Makes room before each add. Entries added earlier in this loop sit at the tail and are
      // evicted last.
      while (existingExperimentLimit.size() >= dwq) {
        com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty experimentToEvict =
            existingExperimentLimit.pollFirst();
        ha(experimentToEvict.name);
      }

      final com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty conditionalUserProperty =
          new com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty();
      conditionalUserProperty.origin = dwp;
      conditionalUserProperty.creationTimestamp = experiment.ahA();
      conditionalUserProperty.name = experiment.ahz();
      conditionalUserProperty.value = experiment.Ot();
      // An empty trigger event name is stored as null.
      conditionalUserProperty.triggerEventName =
          TextUtils.isEmpty(experiment.zzc()) ? null : experiment.zzc();
      conditionalUserProperty.triggerTimeout = experiment.ahB();
      conditionalUserProperty.timeToLive = experiment.ahC();

      dwo.setConditionalUserProperty(conditionalUserProperty);
      // Counted against the limit, so later adds in this call can evict it.
      existingExperimentLimit.offer(conditionalUserProperty);
    }
  }

  /**
   * Clears all experiment state, including active and display experiments.
   *
   * @throws AbtException if the Analytics SDK is not available.
   */
  @WorkerThread
  @KeepForSdk
  public void ahw() throws AbtException {
    ahx();
    l(ahy());
  }

  /**
   * Clears all experiments in the given list.
   *
   * @param conditionalUserProperties list of experiments to unset.
   */
  private final void l(
      Collection<com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty> conditionalUserProperties) {
    for (com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty experiment : conditionalUserProperties) {
      ha(experiment.name);
    }
  }

  private final void ahx() throws AbtException {
    if (dwo == null) {
      throw new AbtException(
          "The Analytics SDK is not available. "
              + "Please check that the Analytics SDK is included in your app dependencies.");
    }
  }

  /**
   * Clears the conditional user property with the given name.
   *
   * @param userPropertyName name of property to unset.
   */
  @VisibleForTesting
  private final void ha(String userPropertyName) {
    // Cleared by name alone, with no origin or clear-event values.
    dwo.clearConditionalUserProperty(userPropertyName, null, null);
  }

  @WorkerThread
  private final List<com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty> ahy() {
    // Returns only properties whose origin is this instance's namespace.
    return dwo.getConditionalUserProperties(dwp, "");
  }
}
