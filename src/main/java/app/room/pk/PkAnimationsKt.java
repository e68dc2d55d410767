/*
 * Static helpers for the PK screens: turn a time value into text through DateUtils, run the
 * ludo_match_loading animation on a view at an even pace, and slide a view in from one screen
 * width to its left.
 */
package app.room.pk;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import app.room.util.R;
import app.util.ScreenUtils;
import app.util.DateUtils;

import org.jetbrains.annotations.NotNull;

/**
 * PK动画效果
 *
 */
public final class PkAnimationsKt {
    public static final int CLASSIC_MODE = 0;
    public static final int EARNING_MODE = 2;

    /**
     * The text is whatever DateUtils.getMinutesSpentTime returns for time.
     */
    @NotNull
    public static final String formatTime(int mode, long time) {
        String times = DateUtils.getMinutesSpentTime(time);
        return times;
    }

    public static final void startLoadingAnimation(@NotNull Context context, @NotNull View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ludo_match_loading);
        // A linear interpolator replaces any easing loaded with the resource.
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    public static final void startSlideInAnimation(@NotNull Context context, @NotNull View view) {
        int width = ScreenUtils.getScreenWidth(context);
        // X runs from minus the screen width to zero, so on a 1080 px screen the view starts 1080
        // px left of its place and arrives there in 400 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation((float) (-width), 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(400L);
        view.startAnimation(translateAnimation);
        translateAnimation.startNow();
    }
}
