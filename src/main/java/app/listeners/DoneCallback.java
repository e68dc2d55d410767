package app.listeners;

/**
 * Argument-less callback invoked through its onDone method.
 */
public interface DoneCallback {
    public void onDone();
}
