/*
 * Wraps a BillingClient and keeps connection attempts to it from overlapping. initClient builds
 * the client on the TaskDispatcher, hands it out through ClientReadyCallback and then tries to
 * connect. connect() posts a task that runs onSuccess once the client is ready, and runs onFail
 * only when another attempt is still in flight. The connecting flag is shared by every task and
 * cleared by each setup or disconnect callback. All connection events pass through
 * forwardingListener to whatever listener is set at that moment, so disconnect() silences later
 * events by clearing it.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.task.TaskDispatcher;

public class BillingConnector {
    /**
     * Reads connectionListener when each event fires rather than capturing it, so events reach the
     * listener current at that moment and are dropped once disconnect() has nulled it.
     */
    private final GooglePaymentMgr.ConnectionListener forwardingListener = new GooglePaymentMgr.ConnectionListener() {
        @Override
        public void onConnectResult(boolean success, String resultMessage) {
            if (connectionListener != null) {
                connectionListener.onConnectResult(success, resultMessage);
            }
        }

        @Override
        public void onConnecting() {
            if (connectionListener != null) {
                connectionListener.onConnecting();
            }
        }

        @Override
        public void onDisconnected() {
            if (connectionListener != null) {
                connectionListener.onDisconnected();
            }
        }
    };

    public interface ClientReadyCallback {
        void onClientReady(BillingClient client);
    }

    private BillingClient billingClient;
    /**
     * True from the start of a connection attempt until its setup or disconnect callback fires;
     * any task that runs meanwhile calls its onFail and returns without connecting.
     */
    private boolean connecting = false;
    private GooglePaymentMgr.ConnectionListener connectionListener;

    private Runnable createDefaultConnectTask() {
        return createConnectTask(null, null);
    }

    /**
     * The null check runs when the task is built, not when it runs, so a connect() made before
     * initClient's posted task has assigned the client gets a task that does nothing and calls
     * neither callback.
     */
    private Runnable createConnectTask(final Runnable onDone, final Runnable onFail) {
        if (billingClient == null) {
            return new Runnable() {
                @Override
                public void run() {
                }
            };
        } else {
            return new Runnable() {
                @Override
                public void run() {
                    if (connecting) {
                        if (onFail != null) {
                            onFail.run();
                        }
                        return;
                    }
                    connecting = true;
                    // An already connected client runs onDone at once and sends nothing to the
                    // listener.
                    if (billingClient.isReady()) {
                        if (onDone != null) {
                            onDone.run();
                        }
                        connecting = false;
                        return;
                    }
                    // 通知正在连接
                    forwardingListener.onConnecting();
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingServiceDisconnected() {
                            forwardingListener.onDisconnected();
                            connecting = false;
                        }

                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            // On OK, onDone runs before the listener hears onConnectResult(true,
                            // "0"); on any other code neither onDone nor onFail runs, and only the
                            // listener learns of the failure, with the code as text, e.g. "3".
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (onDone != null) {
                                    onDone.run();
                                }
                                forwardingListener.onConnectResult(true, String.valueOf(BillingClient.BillingResponseCode.OK));
                            } else {
                                forwardingListener.onConnectResult(false, String.valueOf(billingResult.getResponseCode()));
                            }
                            connecting = false;
                        }
                    });
                }
            };
        }
    }

    private void postToExecutor(final Runnable runnable) {
        TaskDispatcher.getInstance().dispatch(new Runnable() {
            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public void initClient(final Context context, final PurchasesUpdatedListener purchasesUpdatedListener, final ClientReadyCallback cb) {
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
                if (cb != null) {
                    cb.onClientReady(billingClient);
                }
                // Built after the assignment above, so the task sees a non-null client and really
                // starts a connection.
                createDefaultConnectTask().run();
            }
        });
    }

    public void connect(final Runnable onSuccess, final Runnable onFail) {
        postToExecutor(createConnectTask(onSuccess, onFail));
    }

    public void setConnectionListener(GooglePaymentMgr.ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void disconnect() {
        // endConnection is called only while the client is ready, but the fields are reset either
        // way, so a later connect() yields a do-nothing task until initClient runs again.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        billingClient = null;
        connectionListener = null;
        connecting = false;
    }
}
