package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

/**
 * Hands the analytics loggers a thread pool to run their work on.
 */
public class BehaviorPlug {

    private static final BehaviorPlug instance = new BehaviorPlug();

    private Listener listener;

    public static BehaviorPlug getInstance() {
        return instance;
    }

    public void init(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onThreadPoolNeed(Runnable runnable);
    }
}
