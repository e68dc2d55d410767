/*
 * Tracks the app's activities through lifecycle callbacks registered on the Application. Created
 * activities go onto a shared stack and into a list of weak references. Starts and stops move a
 * counter of started activities, resumes and pauses are forwarded to Adjust, and destruction
 * removes the activity from both collections. init must run before the stack methods, because the
 * stack is only created on the first push. The current-activity lookups read the reference set in
 * onActivityStarted and fall back to the newest weak reference. They lock on the class object,
 * which the destroy callback also locks.
 */
package app.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityTracker {
    /**
     * Incremented on each start and decremented on each stop, so with paired callbacks it equals
     * the number of started activities, for example 2 while a second activity starts over a first.
     */
    private int startedCount = 0;

    /**
     * Static and created lazily by push, so it is null until the first activity is created;
     * isStackEmpty accepts that, while peekTopActivity, hasActivity and the finish methods need at
     * least one push first.
     */
    private static Stack<Activity> activityStack;
    /**
     * Singleton created on the first getInstance call, without locking.
     */
    private static ActivityTracker instance;

    private ActivityTracker() {
    }

    /**
     * Post-increment, so the value returned is the count before the change, e.g. 0 when the first
     * activity starts.
     */
    public static int incrementStartedCount(ActivityTracker tracker) {
        return tracker.startedCount++;
    }

    /**
     * Post-decrement, so the returned value is the count before the stop, e.g. 1 when the last
     * started activity stops.
     */
    public static int decrementStartedCount(ActivityTracker tracker) {
        return tracker.startedCount--;
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Asks ActivityManager for the single most recent running task and returns its top activity's
     * component name as a string, or null when the call returns null.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
        if (null != appTasks) {
            return appTasks.get(0).topActivity.toString();
        }
        return null;
    }

    /**
     * Appends to the top of the shared stack and creates it on first use; duplicates are not
     * checked.
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    /**
     * Returns the last pushed activity still in the stack; on an empty stack lastElement throws
     * NoSuchElementException.
     */
    public Activity peekTopActivity() {
        return activityStack.lastElement();
    }

    /**
     * Removes the top entry from the stack without calling finish on it, so that activity keeps
     * running.
     */
    public void finishTopActivity() {
        Activity activity = activityStack.lastElement();
        removeActivity(activity);
    }

    /**
     * Null is ignored; Stack.remove drops only the first matching entry.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * BaseActivity.finish removes the activity from the stack at once, so a copy is iterated.
     */
    public synchronized void finishActivitiesOfClass(Class<?> cls) {
        // Matches the exact class only, so subclasses of cls are not finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 销毁所有的Activity
     */
    public void finishAll() {
        // Calls finish on each entry from bottom to top, with the size read once before the loop,
        // then empties the stack.
        int i = 0;
        for (int size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        // 清空数组
        activityStack.clear();
    }

    /**
     * 结束指定的Activity外的所有Activity
     */
    public void finishAllExcept(Activity activity) {
        // Walks from the top down and compares by identity, so only the given instance survives;
        // the stack is not cleared here, and entries leave it through onActivityDestroyed.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) != null && activity != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
    }

    public int getStartedCount() {
        return this.startedCount;
    }

    /**
     * Returns the activity last seen in onActivityStarted; if that weak reference has been
     * cleared, it falls back to the newest entry in weakActivities, and it returns null before any
     * start.
     */
    public Activity getCurrentActivity() {

        Activity currentActivity;//声明一个当前Activity的对象
        synchronized (ActivityTracker.class) {
            if (currentActivityRef != null) {
                currentActivity = currentActivityRef.get();
                if (currentActivity == null) {
                    currentActivity = getLastWeakActivity();

                }
            } else {
                currentActivity = null;
            }
        }
        return currentActivity;//返回当前Activity的一个对象
    }

    public Activity getLastWeakActivity() {
        // 防止数组越界
        synchronized (ActivityTracker.class) {
            Activity currentActivity = null;
            // An empty list yields null instead of computing an index of -1.
            if (weakActivities.size() < 1) {
                return currentActivity;
            }

            // The newest weak reference is the last one added in onActivityCreated; its referent
            // may itself be null once collected.
            int index = weakActivities.size() - 1;

            if (weakActivities.size() > index) {
                currentActivity = weakActivities.get(index).get();
            }

            return currentActivity;
        }
    }

    /**
     * Reads the started-activity reference without a lock or fallback; before the first
     * onActivityStarted the reference is null and calling get on it throws NullPointerException.
     */
    public Activity getCurrentActivityFromRef() {
        //声明一个当前Activity的对象
        Activity currentActivity;
        currentActivity = currentActivityRef.get();
        return currentActivity;//返回当前Activity的一个对象
    }

    /**
     * Static list of weak references in creation order, so this list alone does not keep a
     * destroyed activity reachable.
     */
    public static List<WeakReference<Activity>> weakActivities = new ArrayList<WeakReference<Activity>>();
    /**
     * Replaced on every onActivityStarted, so it points at the most recently started activity.
     */
    public WeakReference<Activity> currentActivityRef;

    /**
     * Call once with the Application before using the stack methods; a second call registers
     * another set of callbacks, so every push and count would happen twice.
     */
    public void init(Application app) {
        //registry the lifecycle
        registerLifecycle(app);
    }

    /**
     * The only stack method that accepts a stack not yet created.
     */
    public boolean isStackEmpty() {
        return activityStack == null || activityStack.isEmpty();
    }

    /**
     * Exact-class match over the stack; throws NullPointerException if no activity has been pushed
     * yet.
     */
    public boolean hasActivity(Class clz) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clz)) {
                return true;
            }
        }
        return false;
    }

    public void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Each created activity enters both collections; the stack holds it strongly until
            // onActivityDestroyed removes it.
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                //add a activity instance into activity stack
                push(activity);
                //keep a weak reference to the activity
                weakActivities.add(new WeakReference(activity));
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                //assign current activity instance to  a reference
                currentActivityRef = new WeakReference<>(activity);

                //up the started activity counter
                incrementStartedCount(ActivityTracker.this);

            }

            // Every activity's resume and pause are forwarded to Adjust here, so no single
            // activity has to do it.
            @Override
            public void onActivityResumed(@NonNull Activity activity) {


                Adjust.onResume();

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

                Adjust.onPause();

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                //down the started activity counter
                decrementStartedCount(ActivityTracker.this);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Locks on the class object so the removal cannot interleave with
                // getCurrentActivity or getLastWeakActivity reading the list.
                synchronized (ActivityTracker.class) {
                    //remove the activity instance from stack
                    removeActivity(activity);
                    //remove the weak reference of the destroyed activity
                    for (WeakReference act : weakActivities) {
                        // Compares by identity and breaks right after removing, so the for-each
                        // iterator never advances over the changed list; cleared references are
                        // skipped and stay in the list.
                        if (act.get() != null && activity == act.get()) {
                            weakActivities.remove(act);
                            break;
                        }
                    }
                }
            }

        });
    }

    /**
     * True when there is no current activity or when it is finishing or already destroyed.
     */
    public boolean isCurrentActivityInvalid() {
        // 获取
        Activity topActivity = this.getCurrentActivity();

        // 判断
        return topActivity == null ||
                topActivity.isFinishing() ||
                topActivity.isDestroyed();
    }

}
