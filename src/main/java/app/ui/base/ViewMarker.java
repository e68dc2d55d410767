/*
 * Empty marker interface; implementing it only tags a type.
 */
package app.ui.base;

public interface ViewMarker {
}
