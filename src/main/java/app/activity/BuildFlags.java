/*
 * Compile-time build flags: release type, debugging and the feature flag off, and a common package
 * name.
 */
package app.activity;

public final class BuildFlags {
    public static final boolean DEBUG = false;
    public static final boolean FLAG_ENABLED = false;
    public static final String BUILD_TYPE = "release";
    public static final String COMMON_PACKAGE = "com.belrivex.tami.common";
}
