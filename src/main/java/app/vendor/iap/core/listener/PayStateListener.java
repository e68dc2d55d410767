package app.vendor.iap.core.listener;

/**
 * Told when a payment starts and when its result is in.
 */
public interface PayStateListener {
    void onStart();

    void onFinish();
}
