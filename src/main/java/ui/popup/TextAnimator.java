package ui.popup;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.widget.TextView;

/**
 * Counts the number shown in a TextView up from 0 to its value, and does it again every few
 * seconds on the given handler (whose owner clears it). Text that is no number is left alone.
 */
public class TextAnimator {
    private static final long REPEAT_DELAY = 5000;
    private static final long COUNT_DURATION = 1000;

    public static void start(final TextView textView, final Handler handler) {
        final int target;
        try {
            target = Integer.parseInt(textView.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(COUNT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start(textView, handler);
            }
        }, REPEAT_DELAY);
    }
}
