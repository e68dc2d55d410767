package app.fans.callbacks;

/**
 * Callback that delivers two int values at once.
 */
public interface IntPairCallback {
    void onPair(int v1, int v2);
}
