package com.dynamicload.framework.context;

import android.content.Context;

import app.base.AppContext;

/**
 * The application context, as set by AppContext.init.
 */
public class ContextHolder {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
