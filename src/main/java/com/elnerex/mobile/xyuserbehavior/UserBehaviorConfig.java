/*
 * Holds behavior-logging settings: a debug flag that defaults to false, and an optional provider
 * that decides per event ID whether an event is dropped or deferred. Setters return this so calls
 * can be chained.
 */
package com.elnerex.mobile.xyuserbehavior;

public class UserBehaviorConfig {

    /**
     * AliyunManBehaviorLog asks isIntercept first and asks isCache only for events that are not
     * intercepted.
     */
    public interface DynamicConfigProvider{
        boolean isIntercept(String eventID);
        boolean isCache(String eventID);
    }

    private DynamicConfigProvider mProvider;

    private boolean isDebug = false;

    public DynamicConfigProvider getProvider() {
        return mProvider;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public UserBehaviorConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public UserBehaviorConfig setProvider(DynamicConfigProvider provider) {
        mProvider = provider;
        return this;
    }
}
