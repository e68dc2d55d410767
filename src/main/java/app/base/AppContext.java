package app.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own.
 * TamiApplication calls init once in onCreate.
 */
public class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context get() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getInstance() {
        return application;
    }

    public static Context b() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
