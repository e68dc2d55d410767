package app.token;

/**
 * Callback reporting whether an operation succeeded.
 */
public interface StateCallback {
    public void onState(boolean success);
}
