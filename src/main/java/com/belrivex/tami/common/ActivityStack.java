package com.belrivex.tami.common;

import android.app.Activity;

import app.activity.ActivityTracker;

/**
 * The app's activity stack as the tami module calls it. The stack itself is kept by
 * ActivityTracker (fed by the lifecycle callbacks), so both names see the same activities.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * The activity in front, or null before any has started.
     */
    public Activity getTopActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public Activity currentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public void removeActivity(Activity activity) {
        ActivityTracker.getInstance().removeActivity(activity);
    }

    public boolean hasActivity(Class<?> cls) {
        return ActivityTracker.getInstance().hasActivity(cls);
    }

    public void finishActivity(Class<?> cls) {
        ActivityTracker.getInstance().finishActivitiesOfClass(cls);
    }
}
