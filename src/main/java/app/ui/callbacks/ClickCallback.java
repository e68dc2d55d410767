package app.ui.callbacks;

/**
 * Argument-less callback invoked through its onClick method.
 */
public interface ClickCallback {
    void onClick();
}
