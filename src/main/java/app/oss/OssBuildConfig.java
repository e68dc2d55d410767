/*
 * Constants describing a non-debug release build for this module.
 */
package app.oss;

public final class OssBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mahal.com.oss";
  public static final String BUILD_TYPE = "release";
}
