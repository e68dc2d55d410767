package app.listeners;

/**
 * Compile-time release settings: debugging off and a service package name.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String SERVICE_PACKAGE = "com.belrivex.service";
}
