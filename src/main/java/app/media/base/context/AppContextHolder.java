package app.media.base.context;

import android.content.Context;

import app.base.AppContext;

/**
 * The application context, as set by AppContext.init.
 */
public class AppContextHolder {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static Context get() {
        return AppContext.getContext();
    }
}
