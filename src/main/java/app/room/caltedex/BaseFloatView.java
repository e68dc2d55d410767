/*
 * Shows a floating panel, inflated from the layout a subclass names, on top of an activity's decor
 * view, and takes it away again. The constructor runs three steps in order: attach the view, fade
 * it in, and start a timer whose completion removes it. An upward drag on the panel slides it out
 * first, and its removal then follows the slide's end. Both the timer and the slide-out end in
 * removeNow, which detaches the view and disposes the timer.
 */
package app.room.caltedex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseFloatView implements View.OnTouchListener {
    /**
     * Length of the slide-out animation in milliseconds.
     */
    public static final int DISMISS_DURATION = 600;

    public View rootView;
    public ViewGroup decorView;
    public Activity activity;
    /**
     * Subscription from startTimer; remove disposes it and sets it to null, so a later remove
     * skips this step.
     */
    public Disposable timer;

    public BaseFloatView(Activity activity) {
        this.activity = activity;
        // The order matters because fadeIn and startTimer use rootView, which attachView creates.
        // getLayoutId is called here, inside the base constructor, before any subclass field has
        // been assigned, so it must not depend on one.
        attachView();
        fadeIn();
        startTimer();
    }

    /**
     * Shared end point for the timer's completion and the slide-out's end.
     */
    public static void removeNow(BaseFloatView instance) {
        instance.remove();
    }

    private void attachView() {
        // Inflating with a null parent drops the layout root's own layout params, which is why
        // params are set by hand below.
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        rootView.setClickable(false);
        rootView.setFocusable(false);
        // Touches go only to onTouch below, which consumes them.
        rootView.setOnTouchListener(this);


        decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup.LayoutParams src = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(src);
        if (decorView != null) {
            decorView.addView(rootView);
        }
    }

    private void remove() {
        // The null checks let remove run safely whether or not attachView got to add the view.
        if (rootView != null && decorView != null) {
            decorView.removeView(rootView);
        }

        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    private void fadeIn() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha follows the animator's interpolated fraction, going from fully transparent
                // to opaque over 500 ms.
                rootView.setAlpha(animation.getAnimatedFraction());
            }
        });
        animator.start();
    }

    // Counts six one-second ticks on the main thread, then removes the view
    private void startTimer() {
        // With a count of 6, no initial delay and a 1 s period, values 0 to 5 arrive at 0 to 5
        // seconds, so completion and removal come about five seconds after start.
        timer = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        removeNow(BaseFloatView.this);
                    }
                })
                .subscribe();

    }

    public void slideOut() {
        if (rootView == null) {
            return;
        }
        // Moves the panel from its place to 700 pixels above it over DISMISS_DURATION.
        ObjectAnimator vtranslationY = ObjectAnimator.ofFloat(rootView, "translationY", 0, -700);
        vtranslationY.setDuration(DISMISS_DURATION);
        vtranslationY.start();
        vtranslationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeNow(BaseFloatView.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);

            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });
    }

    private int downX;
    private int downY;
    /**
     * Set once and never cleared, so a panel starts at most one slide-out however many move events
     * follow.
     */
    private boolean slidingOut;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX2 = (int) event.getRawX();
                int moveY2 = (int) event.getRawY();
                // Negative ddY means the finger moved up. For example, down at y 500 and a move to
                // 410 gives -90, which passes -80 and slides out; a move to 430 gives -70 and does
                // nothing.
                int ddY = moveY2 - downY;
                if (ddY < -80 && !slidingOut) {
                    slidingOut = true;
                    slideOut();
                }
        }
        // Returning true for every event, the down event included, keeps the rest of the gesture
        // coming to this panel.
        return true;
    }

    /**
     * Layout resource inflated by attachView during the base constructor.
     */
    public abstract int getLayoutId();
}
