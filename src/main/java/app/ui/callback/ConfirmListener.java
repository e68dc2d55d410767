/*
 * Single-method callback invoked on confirmation; it takes no arguments.
 */
package app.ui.callback;

public interface ConfirmListener {
    void onConfirm();
}
