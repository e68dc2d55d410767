/*
 * Acts as a lifecycle observer: the AndroidX lifecycle calls its annotated methods as the owning
 * activity or fragment is created, resumed, paused, stopped and destroyed. Each of these callbacks
 * logs a debug line through StackTraceLogger. Subclasses override them to follow the host's
 * lifecycle without the host forwarding each event by hand.
 */
package com.belrivex.tami.common.base.interfaces;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.StackTraceLogger;

public class IPresenter implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        StackTraceLogger.debug("onCreated: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        StackTraceLogger.debug("onDestroy: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        StackTraceLogger.debug("onPause: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        StackTraceLogger.debug("onResume: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        StackTraceLogger.debug("onStop: ");
    }

    /**
     * Runs for every lifecycle event, alongside the specific callback for that event. It is left
     * empty so that subclasses can handle all transitions in one place.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(){
    }
}
