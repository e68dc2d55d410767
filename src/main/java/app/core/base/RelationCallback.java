package app.core.base;

/**
 * Told whether the friendship check between the user and another passed.
 */
public interface RelationCallback {
    void onResult(boolean allowed);
}
