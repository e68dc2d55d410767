/*
 * Fixed build constants for the pay module's release, non-debug build.
 */
package pay;

public final class PayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melveria.pay";
  public static final String BUILD_TYPE = "release";
}
