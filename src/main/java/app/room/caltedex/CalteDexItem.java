/*
 * Holds one float bean and, when posted, shows it on the current foreground activity, then runs a
 * callback after a fixed delay so the caller can move on. The delay is scheduled even when the
 * checks fail and nothing is drawn, so the queue keeps advancing.
 */
package app.room.caltedex;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivex.tami.message.pojo.ComFloatBean;

import app.activity.ActivityTracker;
import app.util.ThreadUtils;

public class CalteDexItem {
    public ComFloatBean bean;
    /**
     * Set when show runs. The manager skips an item with this flag set and clears it in the
     * callback.
     */
    public boolean shown;


    public CalteDexItem(ComFloatBean bean) {
        this.bean = bean;
    }


    private void show(final Runnable runnable) {
        boolean isValid = true;
        if (bean == null) {
            isValid = false;
        }
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (ActivityTracker.getInstance().getStartedCount() < 1) {
            isValid = false;
        }

        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            isValid = false;
        }

        if (activity != null) {
            String name = activity.getClass().getSimpleName();
            // Only activities with one of these two simple class names host the views.
            if (TextUtils.equals(name, "HomeActivity") || TextUtils.equals(name, "LiveRoomActivity")) {
            } else {
                isValid = false;
            }
        }


        shown = true;
        int delay;
        // styleType 1 selects the barrage strip, held for 4000 ms; any other style selects the
        // gift panel, held for 5000 ms.
        if (bean.extraInfo != null && bean.extraInfo.styleType == 1) {
            if (isValid)
                new BarrageOverlay(activity, bean);
            delay = 4000;

        } else {
            if (isValid)
                new GiftFloatView(activity, bean);
            delay = 5000;
        }
        ThreadUtils.postDelayed(runnable, delay);

    }


    public synchronized void post(final Runnable runnable) {
        // Posted so that show, which builds views, runs through ThreadUtils rather than on the
        // caller's thread.
        ThreadUtils.post(() -> {
            show(runnable);
        });
    }


}
