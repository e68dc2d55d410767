package io.rong.imkit.widget;

/**
 * Stand-in for the Rong IM SDK's link click callback; true when the click was handled.
 */
public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
