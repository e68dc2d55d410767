package app.listeners.pair;

/**
 * Callback that delivers two strings together in one call.
 */
public interface PairCallback {
    public void onPair(String one,String two);
}
