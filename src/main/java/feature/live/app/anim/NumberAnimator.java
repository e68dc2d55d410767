package feature.live.app.anim;

import android.os.Handler;
import android.widget.TextView;

import java.util.Random;

/**
 * The live counters of the match screen: how many people are online, and how many are searching
 * now. Each drifts every second until the handler's callbacks are removed.
 */
public class NumberAnimator {
    private static final Random RANDOM = new Random();

    public static void startInLineAnimation(Handler handler, TextView view) {
        animate(handler, view, 8000 + RANDOM.nextInt(4000), 60);
    }

    public static void startSearchAnimation(Handler handler, TextView view) {
        animate(handler, view, 300 + RANDOM.nextInt(200), 15);
    }

    private static void animate(final Handler handler, final TextView view, final int start, final int step) {
        handler.post(new Runnable() {
            private int number = start;

            @Override
            public void run() {
                view.setText(String.valueOf(number));
                number = Math.max(1, number + RANDOM.nextInt(2 * step + 1) - step);
                handler.postDelayed(this, 1000);
            }
        });
    }
}
