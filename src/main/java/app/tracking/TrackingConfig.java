package app.tracking;

// Build settings of the tracking module.
public final class TrackingConfig {
  /**
   * Compile-time constants are inlined into callers, so changes need recompiling them.
   */
  public static final boolean debug = false;

  public static final String packageName = "com.synoza.tracking";

  public static final String buildType = "release";
}
