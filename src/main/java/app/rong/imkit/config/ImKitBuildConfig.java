/*
 * Fixed build flags: release build, debugging off, and the library's application id.
 */
package app.rong.imkit.config;

public final class ImKitBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.rong.imkit";
  public static final String BUILD_TYPE = "release";
}
