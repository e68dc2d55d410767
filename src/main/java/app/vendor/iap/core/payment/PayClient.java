/*
 * Runs one payment. The factory makes a channel for the param's channel key, the channel gets a
 * wrapping informer, and then pay is called. When the result arrives, the wrapper tells the state
 * listener it finished, then the client-wide result listener, then the caller's informer, in that
 * order. An unsupported channel ends the payment at once with NOT_INITIALIZED and never touches
 * the listeners.
 */
package app.vendor.iap.core.payment;

import android.app.Activity;
import android.content.Context;

import com.quvideo.xiaoying.vivaiap.payment.PayParam;
import com.quvideo.xiaoying.vivaiap.payment.PayResult;

import app.billing.BillingErrorCode;
import app.vendor.iap.core.listener.PayStateListener;

/**
 * Runs a payment on the channel its factory makes for the param's channel, and tells the state
 * listener, the result listener and the payment's own informer how it ended.
 */
public class PayClient {
    private final PayChannelFactory channelFactory;
    private PayStateListener stateListener;
    private PayResultListener resultListener;

    private PayClient(Builder builder) {
        this.channelFactory = builder.channelFactory;
        this.stateListener = builder.stateListener;
        this.resultListener = builder.resultListener;
    }

    public void pay(Context context, PayParam payParam, final PayResultInformer informer) {
        final PayChannel channel = channelFactory.createChannel(payParam.getChannel());
        // no store connected: the payment ends unpaid at once
        if (!channel.isSupported()) {
            informer.onPayResult(new PayResult(false, BillingErrorCode.NOT_INITIALIZED, "pay channel not supported"));
            return;
        }
        // onStart runs only past the support check, so each onStart is followed by the wrapper's
        // onFinish once the channel reports.
        if (stateListener != null) {
            stateListener.onStart();
        }
        // The informer is set before pay, so a result the channel delivers during pay still
        // reaches it.
        channel.setPayResultInformer(new PayResultInformer() {
            @Override
            public void onPayResult(PayResult result) {
                if (stateListener != null) {
                    stateListener.onFinish();
                }
                if (resultListener != null) {
                    resultListener.onPayResult(result);
                }
                informer.onPayResult(result);
            }
        });
        // A context that is not an Activity is passed on as null, so the channel gets no activity
        // in that case.
        channel.pay(context instanceof Activity ? (Activity) context : null, payParam);
    }

    /**
     * Only the factory is required; both listeners are optional and may stay null.
     */
    public static class Builder {
        private final PayChannelFactory channelFactory;
        private PayStateListener stateListener;
        private PayResultListener resultListener;

        public Builder(PayChannelFactory channelFactory) {
            this.channelFactory = channelFactory;
        }

        public Builder setStateListener(PayStateListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public Builder setResultListener(PayResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public PayClient build() {
            return new PayClient(this);
        }
    }
}
