/*
 * Delivers each parsed object to callbacks. It walks the manager's providers in list order and
 * asks every valid provider for the callbacks registered under the object's exact runtime class.
 * It then invokes those callbacks synchronously on the calling thread.
 */
package app.socket.dispatch;

import com.ixdenex.live.up.socket.core.utils.SLog;

import app.event.ValueCallback;
import app.socket.provider.Provider;
import app.socket.provider.ProviderManager;

import java.util.List;

/**
 * 通过接收者管理器的提供者来提供接收者，然后通过接收者分发事件
 */
public class ProviderDispatcher extends Dispatcher {

    public ProviderDispatcher(ProviderManager manager) {
        super(manager);
    }

    @Override
    public void dispatch(Object o) {

        if (o == null) {
            SLog.e("dispatch failed Because O is " + o);
            return;
        }

        List<Provider> provider = manager.getProviders();
        if (provider == null || provider.isEmpty()) {
            SLog.w("providers is null When dispath");
            return;
        }

        SLog.w("provider size is " + provider.size());

        // Every valid provider with matching callbacks receives the object, and no callback can
        // stop the loop for later providers.
        for (final Provider provider0 : provider) {

            SLog.w("provider is " + provider0 + " valid = " + provider0.isValid());

            //有效的provider才返回receiver
            if (provider0.isValid()) {
                // Lookup uses o.getClass() exactly, so a subclass instance does not reach
                // callbacks registered only for its superclass.
                List<ValueCallback> receivers = provider0.getReceivers(o.getClass());
                if (receivers == null || receivers.isEmpty()) {
                    SLog.w("receivers is null When dispath");
                    continue;
                }

                for (ValueCallback receiver : receivers) {
                    receiver.onValue(o);
                }
            } else {
                SLog.w("provider is invalid When dispath");
            }
        }
    }
}
