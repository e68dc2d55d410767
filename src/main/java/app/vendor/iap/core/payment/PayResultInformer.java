package app.vendor.iap.core.payment;

import com.quvideo.xiaoying.vivaiap.payment.PayResult;

/**
 * Told the outcome of the payment it was passed to.
 */
public interface PayResultInformer {
    void onPayResult(PayResult result);
}
