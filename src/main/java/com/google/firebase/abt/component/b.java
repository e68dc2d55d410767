package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.g;
import com.google.firebase.components.i;

final class b implements i {

  /**
   * Stateless, so one shared instance serves every container.
   */
  static final i dwt = new b();

  private b() {}

  @Override
  public final Object a(g container) {
    // Each call builds a new cache from the container's dependencies.
    return new a_2(
        container.get(Context.class),
        container.get(com.google.firebase.analytics.connector.a_2.class));
  }
}
