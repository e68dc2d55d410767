/*
 * Static hook that takes a billing client and payload; its body does nothing.
 */
package app.billing;

public class BillingFlowHelper {

    public static void attachPayload(Object billingClient, final String developerPayload) {
        // 目前不做任何处理
    }
}
