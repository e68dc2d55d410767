/*
 * Single-method callback signalling completion, carrying no data at all.
 */
package app.ui.callback;

public interface CompleteListener {
    void onComplete();
}
