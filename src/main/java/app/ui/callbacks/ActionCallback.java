package app.ui.callbacks;

/**
 * Argument-less callback invoked through its onAction method.
 */
public interface ActionCallback {
    void onAction();
}
