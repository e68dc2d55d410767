package app.listeners;

/**
 * Callback that delivers a single boolean result to the listener.
 */
public interface ResultCallback {
    public void onResult(boolean result);
}
