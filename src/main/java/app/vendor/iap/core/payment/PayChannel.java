package app.vendor.iap.core.payment;

import android.app.Activity;

import com.quvideo.xiaoying.vivaiap.payment.PayParam;

/**
 * One way of paying (a store or a provider).
 */
public interface PayChannel {
    boolean isSupported();

    void pay(Activity activity, PayParam payParam);

    void release();

    void setPayResultInformer(PayResultInformer informer);
}
