package app.fans.callbacks;

/**
 * Argument-less callback invoked through its onRefresh method.
 */
public interface RefreshCallback {
    void onRefresh();
}
