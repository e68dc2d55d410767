/*
 * Registers the experiment cache with the component framework, built from a required Context and
 * an optional analytics connector, and reports this library's version.
 */
package com.google.firebase.abt.component;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

@Keep
public class AbtRegistrar implements ComponentRegistrar {

  @Override
  public List<Component<?>> getComponents() {
    // The optional connector lets the cache be built in apps without analytics.
    return Arrays.asList(
        new Component[] {
          /** Abt registration */
          Component.builder(a_2.class)
              .add(Dependency.required(Context.class))
              .add(Dependency.optional(com.google.firebase.analytics.connector.AnalyticsConnector.class))
              .factory(b.dwt)
              .build(),
          LibraryVersionComponent.create("fire-abt", "17.1.1")
        });
  }
}
