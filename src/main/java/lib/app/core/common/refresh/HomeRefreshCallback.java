package lib.app.core.common.refresh;

/**
 * Implemented by the home screen: a room list tells it when the list reaches or leaves its top.
 */
public interface HomeRefreshCallback {
    void onTopChanged(boolean isTop);
}
