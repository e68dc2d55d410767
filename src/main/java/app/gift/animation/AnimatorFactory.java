/*
 * Builds Android property animators for gift item views: slide-and-fade, horizontal slide, pop-in,
 * fade-out and a long pulse, each driving translation, alpha or scale through ObjectAnimator and
 * PropertyValuesHolder. Most return unstarted animators for the caller to start or combine; only
 * playInSequence starts what it builds.
 */
package app.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class AnimatorFactory {

    /**
     * Moves the view on translationY from `from` to `to` while alpha falls from 1 to 0 over the
     * same duration, both held back by `delay` milliseconds.
     */
    public static ObjectAnimator createSlideFadeAnimator(final View view, float from, float to, int duration,
            int delay) {

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", from, to),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
        animator.setStartDelay(delay);
        animator.setDuration(duration);

        return animator;
    }

    public static ObjectAnimator createTranslationXAnimator(final View view, float begin, float end,
            int duration, TimeInterpolator interpolator) {
        ObjectAnimator animator;
        animator = ObjectAnimator.ofFloat(view, "translationX", begin, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Pop-in runs in two steps: alpha 0 to 1 in 50 ms alongside a scale shrink from 2 to 0.8 in
     * 167 ms, then a 34 ms settle from 0.8 to 1, so the whole set lasts 201 ms.
     */
    public static AnimatorSet createPopInAnimator(View view) {
        AnimatorSet combinedAnimator = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

        ).setDuration(50);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f)
        ).setDuration(167);

        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.0f)
        ).setDuration(34);

        combinedAnimator.play(alphaAnimator).with(pulseAnimator);
        // Chaining after the pulse rather than the alpha animator makes the settle start at 167
        // ms, once the shrink below full size is done.
        combinedAnimator.play(scaleDownAnimator).after(pulseAnimator);

        return combinedAnimator;
    }

    public static AnimatorSet createFadeOutAnimator(View view) {
        AnimatorSet combinedAnimator = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)

        ).setDuration(50);
        combinedAnimator.play(animator);
        return combinedAnimator;
    }

    /**
     * Scale goes 2, 0.8, 1 and alpha 1, 0, 1 with keyframes evenly spaced over 10 seconds, so the
     * view is fully transparent at about the 5 second mark.
     */
    public static ObjectAnimator createPulseAnimator(final View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f)
        ).setDuration(10 * 1000);
    }

    /**
     * Unlike the other methods, this starts the set before returning it, so the returned set is
     * already running.
     */
    public static AnimatorSet playInSequence(ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet combinedAnimator = new AnimatorSet();
        combinedAnimator.play(first).before(second);
        combinedAnimator.start();
        return combinedAnimator;
    }
}
