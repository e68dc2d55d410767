package io.rong.imkit.manager;

/**
 * Stand-in for the Rong IM SDK's unread-count observer.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
