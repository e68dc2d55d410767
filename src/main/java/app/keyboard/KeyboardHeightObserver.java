/*
 * Callback receiving the measured keyboard height in pixels and the Configuration orientation.
 */
package app.keyboard;

public interface KeyboardHeightObserver {
    void onHeightChanged(int height, int orientation);
}
