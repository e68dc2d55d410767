package app.vendor.iap.core.payment;

/**
 * Told the outcome of every payment of a client, or of one payment when passed to it.
 */
public interface PayResultListener extends PayResultInformer {
}
