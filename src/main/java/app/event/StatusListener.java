package app.event;

/**
 * Callbacks for the start, stop, success and failure of an operation.
 */
public interface StatusListener {
    public void onSuccess();
    public void onFail();
    public void onStart();
    public void onStop();
}
