/*
 * Dispatches runnables to the main thread through one shared handler, or to an unbounded cached
 * pool; removeCallbacks cancels only runnables still waiting on that handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (through one main-looper handler) or on a shared background pool.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously; from any other thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        // Always queues, even from the main thread, so the runnable runs after the current
        // message.
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
