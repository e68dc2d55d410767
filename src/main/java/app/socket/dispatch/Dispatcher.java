/*
 * Abstract sink for parsed objects; it holds the ProviderManager whose providers subclasses
 * consult when dispatching.
 */
package app.socket.dispatch;

import app.socket.provider.ProviderManager;

/**
 * 消息分发者，用来把解析器解析出来的对象交给提供者去处理
 */
public abstract class Dispatcher {

    public abstract void dispatch(Object o);

    public ProviderManager manager;

    public Dispatcher(ProviderManager manager) {
        this.manager = manager;
    }
}
