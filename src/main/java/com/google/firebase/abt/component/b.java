/*
 * Builds the per-origin experiment cache from the container's Context and analytics connector;
 * AbtRegistrar uses the shared instance.
 */
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class b implements ComponentFactory {

  /**
   * The factory holds no state, so one instance serves every creation.
   */
  static final ComponentFactory dwt = new b();

  private b() {}

  @Override
  public final Object create(ComponentContainer container) {
    return new a_2(
        container.get(Context.class),
        container.get(com.google.firebase.analytics.connector.AnalyticsConnector.class));
  }
}
