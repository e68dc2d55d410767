/*
 * Single no-argument callback for reacting to a click.
 */
package app.tami.swipe.model;

public interface ClickListener {
    public void onClick();
}
