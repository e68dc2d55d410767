/*
 * Shows a temporary banner with an image and tip text at the top of the current activity. A single
 * lazily created instance posts all view work to the main looper. It attaches or reuses a banner
 * found by a fixed view id, fills it, slides it in, and schedules one shared HideRunnable to hide
 * it 5 s later. Each show cancels the pending hide before scheduling a new one, so repeated calls
 * extend the display, and a touch on the banner dismisses it early.
 */
package app.ui.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.rong.imkit.rongim.ConversationActivity;

import app.rong.imkit.config.R;

import app.activity.ActivityTracker;
import app.util.ImageLoader;

import app.util.ScreenUtils;

/**
 * 结束通话后的提示
 */
public class AfterCallOverlay {
    private static final int HIDE_DELAY_MS = 5000;

    /**
     * Posting to the main looper keeps view work on the UI thread whichever thread calls show.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in show cancels whatever hide is pending.
     */
    private HideRunnable hideRunnable = new HideRunnable();

    /**
     * Runs once, when InstanceHolder is first used; it pre-attaches a hidden banner to whatever
     * activity is current then.
     */
    private AfterCallOverlay() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                attachToActivity();
            }
        });
    }

    public static class InstanceHolder {
        private static AfterCallOverlay instance = new AfterCallOverlay();

        private InstanceHolder() {
        }

        public static AfterCallOverlay get() {
            return instance;
        }
    }

    public static AfterCallOverlay getInstance() {
        return InstanceHolder.get();
    }

    private void attachToActivity() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            View view = createOrFindView();
            addViewToWindow(activity, view);
        }
    }

    /**
     * Y of the latest ACTION_DOWN, read on up or cancel to measure the swipe.
     */
    private float startY = 0;

    @SuppressLint("ClickableViewAccessibility")
    private View createOrFindView() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            // The id lookup lets an already attached banner be reused instead of inflating
            // another.
            if (activity.findViewById(R.id.after_call_enterroom) == null) {
                View view = LayoutInflater.from(activity)
                        .inflate(R.layout.push_aftercallenterroom, null, false);
                view.setBackgroundResource(R.drawable.shape_16_7c40ff);
                view.setId(R.id.after_call_enterroom);
                RelativeLayout rl_after_enterroom = view.findViewById(R.id.rl_after_enterroom);
                rl_after_enterroom.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                startY = event.getY();
                                // Returning true claims the gesture so the up or cancel event
                                // reaches this listener.
                                return true;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                float currentY = event.getY();
                                // Both branches hide the banner; only a short or downward move
                                // also performs a click. E.g. down at y=60 and up at y=10 gives 50
                                // > 40, a swipe up with no click; up at y=40 gives 20 and clicks.
                                if (startY - currentY > 40) {
                                    view.setVisibility(View.GONE);
                                    view.setAlpha(0);
                                    rl_after_enterroom.setVisibility(View.GONE);
                                } else {
                                    view.setVisibility(View.GONE);
                                    view.setAlpha(0);
                                    rl_after_enterroom.setVisibility(View.GONE);
                                    v.performClick();
                                }
                                break;
                        }
                        return false;
                    }
                });
                // Starts hidden; animateIn reveals it.
                view.setVisibility(View.GONE);
                return view;
            } else {
                return activity.findViewById(R.id.after_call_enterroom);
            }
        }
        return null;
    }

    /**
     * Full width and 52 dp high, with 7 dp side margins; the top margin clears the status bar
     * except in ConversationActivity. addContentView layers the banner over the activity's
     * existing content.
     */
    private void addViewToWindow(Activity activity, View view) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(activity, 52));
        if (activity instanceof ConversationActivity) {
            rl.topMargin = ScreenUtils.dp2px(activity, 0);
        } else {
            rl.topMargin = ScreenUtils.getStatusBarHeight(activity) + ScreenUtils.dp2px(activity, 0);
        }
        rl.leftMargin = ScreenUtils.dp2px(activity, 7);
        rl.rightMargin = ScreenUtils.dp2px(activity, 7);
        activity.getWindow().addContentView(view, rl);
    }

    /**
     * Hides the banner the same way a swipe does; show sets view before each scheduling.
     */
    public static class HideRunnable implements Runnable {
        public View view;

        private HideRunnable() {
        }

        @Override
        public void run() {
            if (view != null) {
                view.setVisibility(View.GONE);
                view.findViewById(R.id.rl_after_enterroom).setVisibility(View.GONE);
                view.setAlpha(0);
            }
        }
    }

    public void show(final String headUrl, final String tipTtext) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                // With no started activity counted, nothing is shown or scheduled.
                int startedCount = ActivityTracker.getInstance().getStartedCount();
                if (activity != null) {
                    if (startedCount < 1) {
                        return;
                    }
                    // Both branches cancel the pending hide, bind, animate and reschedule; they
                    // differ only in whether the banner must first be created and added.
                    if (activity.getWindow().findViewById(R.id.after_call_enterroom) != null) {
                        mainHandler.removeCallbacks(hideRunnable);
                        View view = activity.getWindow().findViewById(R.id.after_call_enterroom);
                        bindContent(view, headUrl, tipTtext);
                        animateIn(view);
                        hideRunnable.view = view;
                        mainHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
                    } else {
                        mainHandler.removeCallbacks(hideRunnable);
                        View view = createOrFindView();
                        addViewToWindow(activity, view);
                        bindContent(view, headUrl, tipTtext);
                        animateIn(view);
                        hideRunnable.view = view;
                        mainHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
                    }
                }
            }
        });
    }

    private void animateIn(final View view) {
        if (view == null) {
            return;
        }
        // The deltas are absolute pixels: the view moves from 1 px below its place to its place
        // over 300 ms. The visible reveal comes from the visibility and alpha set in
        // onAnimationStart.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 1, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_after_enterroom).setVisibility(View.VISIBLE);
                view.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * An empty tip keeps the text already shown, while the image is loaded from headUrl every
     * time.
     */
    private void bindContent(View view, final String headUrl, final String tipTtext) {
        if (view == null) {
            return;
        }
        TextView tv_aftername = view.findViewById(R.id.tv_aftername);
        if (!TextUtils.isEmpty(tipTtext)) {
            tv_aftername.setText(tipTtext);
        }
        ImageView img_afterenterroom = view.findViewById(R.id.img_afterenterroom);
        ImageLoader.loadUrl(img_afterenterroom, headUrl);
    }

}
