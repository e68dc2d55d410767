package app.pay;

import android.app.Activity;

import com.quvideo.xiaoying.vivaiap.payment.PayResult;

import app.vendor.iap.core.payment.PayChannel;
import app.vendor.iap.core.payment.PayResultInformer;

/**
 * Base of the pay channels: keeps the channel key and hands the channel's outcome to the informer
 * of the running payment.
 */
public abstract class BasePayChannel implements PayChannel {
    protected final String channel;
    private PayResultInformer informer;

    public BasePayChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setPayResultInformer(PayResultInformer informer) {
        this.informer = informer;
    }

    protected void onPayResult(Activity activity, boolean success, int code, String message) {
        if (informer != null) {
            informer.onPayResult(new PayResult(success, code, message));
        }
    }
}
