/*
 * Declares a memberless final class; its private constructor blocks instantiation.
 */
package com.google.firebase.abt;

public final class b {

  private b() {
  }
}
