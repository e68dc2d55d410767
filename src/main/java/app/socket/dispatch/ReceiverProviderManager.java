/*
 * Keeps the ordered provider list used by the dispatcher and seeds it with a built-in provider
 * that drives the connection handshake. On a connection-success result, the built-in callback
 * notifies the status listener and sends an auth message built from the config. An authenticated
 * reply stores the encryption key on AbsMessage, installs a pulse message and starts pulsing, and
 * each pulse reply feeds the pulse manager. setConfig must be called before the connection
 * succeeds, because the success and auth callbacks read config.
 */
package app.socket.dispatch;

import com.belrivex.service.message.AuthStatusCallback;
import com.belrivex.tami.message.pojo.AuthResMessage;
import com.belrivex.tami.message.pojo.PluseResMessage;
import com.belrivex.tami.message.protocol.AbsMessage;
import com.belrivex.tami.message.protocol.AuthMessage;
import com.belrivex.tami.message.protocol.PluseMessage;
import com.ixdenex.live.up.socket.client.sdk.client.connection.IConnectionManager;

import app.event.StatusListener;
import app.event.ValueCallback;
import app.socket.ConnectionConfig;
import app.socket.ServiceLocator;
import app.socket.model.ActionResult;
import app.socket.provider.Provider;
import app.socket.provider.ProviderManager;
import app.util.StackTraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiverProviderManager implements ProviderManager {

    /**
     * Copy-on-write lets the dispatcher iterate a snapshot while providers are added or removed
     * concurrently.
     */
    private List<Provider> providers = new CopyOnWriteArrayList<>();

    private IConnectionManager connectionManager;
    private ConnectionConfig config;

    public ReceiverProviderManager(IConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
        // The built-in provider is added first and later providers are inserted before it, so it
        // stays last in dispatch order unless it is removed.
        providers.add(new DefaultProvider());
    }

    /**
     * Maps three result types to this manager's callbacks and reports itself valid on every call,
     * so the dispatcher never skips it.
     */
    public class DefaultProvider implements Provider {

        public Map<Class, List<ValueCallback>> receivers;

        public DefaultProvider() {
            receivers = new HashMap<>();
            // The three callbacks are outer-class field initializers, which run before the outer
            // constructor body creates this provider, so they are non-null here.
            getOrCreateReceivers(receivers, ActionResult.class).add(connectReceiver);
            getOrCreateReceivers(receivers, AuthResMessage.class).add(authReceiver);
            getOrCreateReceivers(receivers, PluseResMessage.class).add(pulseReceiver);
        }

        @Override
        public List<ValueCallback> getReceivers(Class type) {
            // Returns null for a class with no registrations, which the dispatcher treats as
            // having no receivers.
            return receivers.get(type);
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Override
    public void addProvider(Provider provider) {
        // Inserting at index 0 makes the newest provider see each object first.
        providers.add(0, provider);
    }

    @Override
    public void removeProvider(Provider provider) {
        providers.remove(provider);
    }

    @Override
    public List<Provider> getProviders() {
        return providers;
    }

    //连接结果receiver
    private ValueCallback<ActionResult> connectReceiver = new ValueCallback<ActionResult>() {

        @Override
        public void onValue(ActionResult connectMessage) {

            StatusListener statusListener = ServiceLocator.get(StatusListener.class);
            // Any other action string falls through with no effect.
            switch (connectMessage.getAction()) {
                case "action_connection_failed":
                    StackTraceLogger.logTagged("OkSocket", "conection fail");
                    if (statusListener != null) {
                        statusListener.onFail();
                    }
                    break;
                case "action_disconnection":
                    StackTraceLogger.logTagged("OkSocket", "disconnection");
                    if (statusListener != null) {
                        statusListener.onStop();
                    }
                    break;
                case "action_connection_success":
                    //连接成功发送验证信息

                    if (statusListener != null) {
                        statusListener.onStart();
                    }

                    // Reads config, which must already be set through setConfig; the server's
                    // answer arrives later at authReceiver.
                    AuthMessage authMessage = new AuthMessage(config.getAppId(),config.getUserId(),
                            config.getToken(),config.getAppKey());
                    connectionManager.send(authMessage);
                    StackTraceLogger.logTagged("parseObject","auth message sent");
                    break;
            }
        }
    };

    private ValueCallback<AuthResMessage> authReceiver = new ValueCallback<AuthResMessage>() {
        @Override
        public void onValue(AuthResMessage authResMessage) {

            if (authResMessage.isAuthed()) {
                // The key is kept in a static field, so later decryption in SocketDataParser uses
                // it.
                AbsMessage.sEncryKey = authResMessage.getEncryKey();
                connectionManager.getPulseManager().setPulseSendable(new PluseMessage(config.getAppId(),config.getUserId()
                ,config.getAppKey()));

                // Pulsing starts only after a successful auth, and the pulse message is installed
                // first.
                connectionManager.getPulseManager().pulse();

                AuthStatusCallback authStatusCallback = ServiceLocator.get(AuthStatusCallback.class);
                if (authStatusCallback != null) {
                    authStatusCallback.onSuccess(config.getToken());
                }
            } else {
                AuthStatusCallback authStatusCallback = ServiceLocator.get(AuthStatusCallback.class);
                if (authStatusCallback != null) {
                    // Only failure codes 2 and 5 reach a callback; any other failure code is
                    // ignored without a log.
                    if (authResMessage.getCode() == 2) {
                        StackTraceLogger.logTagged("parseObject"," token invalid");
                        authStatusCallback.onTokenIncorrect();
                    } else if (authResMessage.getCode() == 5) {
                        StackTraceLogger.logTagged("parseObject"," token invalid");
                        authStatusCallback.onTokenInvalid();
                    }
                } else {
                    StackTraceLogger.logTagged("parseObject","callback null");
                }
            }
        }
    };

    private ValueCallback<PluseResMessage> pulseReceiver = new ValueCallback<PluseResMessage>() {
        @Override
        public void onValue(PluseResMessage pluseResMessage) {
            connectionManager.getPulseManager().feed();
        }
    };

    public void setConfig(ConnectionConfig config) {
        this.config = config;
    }

    /**
     * Returns the list for clazz, creating and storing an empty one first if it is absent, so
     * repeated registrations for one class append to the same list.
     */
    public List<ValueCallback> getOrCreateReceivers(Map<Class,List<ValueCallback>> receivers,Class clazz) {

        List<ValueCallback> valueCallbacks = receivers.get(clazz);
        if (valueCallbacks == null) {
            valueCallbacks = new ArrayList<>();
            receivers.put(clazz, valueCallbacks);
        }
        return valueCallbacks;
    }
}
