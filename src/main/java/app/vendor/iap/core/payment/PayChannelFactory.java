package app.vendor.iap.core.payment;

/**
 * Makes the channel that carries out payments for a channel key.
 */
public interface PayChannelFactory {
    PayChannel createChannel(String clientKey);
}
