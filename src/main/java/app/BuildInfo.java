/*
 * Compile-time constants for this build: release type, debugging off, a package name, and version
 * code and name.
 */
package app;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.double.daldelor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10143;
    public static final String VERSION_NAME = "1.1.43";
}
