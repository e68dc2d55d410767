package com.obnotro.app.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The bar of the network test: it fills over the time the test takes, then runs what follows.
 */
public class NetTestProgressView extends ProgressBar {

    /** The time the pings of the test get before the report is read. */
    private static final long TEST_MILLIS = 5000;

    public NetTestProgressView(Context context) {
        this(context, null);
    }

    public NetTestProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void startProgress(final Runnable onFinished) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(TEST_MILLIS);
        animator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onFinished.run();
            }
        });
        animator.start();
    }
}
