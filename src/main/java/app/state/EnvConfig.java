package app.state;

import app.user.AppConfig;

/**
 * Which app id (service) and market the app runs for.
 */
public class EnvConfig {

    public static String getServiceId() {
        return AppConfig.getCurrentAppId();
    }

    /** The home market is the one of the tertiary (English) app id. */
    public static boolean isDomestic() {
        return AppConfig.isTertiaryAppId();
    }
}
