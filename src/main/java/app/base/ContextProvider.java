package app.base;

import android.content.Context;

/**
 * The application context, as set by AppContext.init.
 */
public class ContextProvider {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }
}
