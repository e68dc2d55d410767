/*
 * Supplies callbacks for each message class; isValid lets the dispatcher skip a provider.
 */
package app.socket.provider;

import app.event.ValueCallback;

import java.util.List;

/**
 * 提供者，用来提供接收者
 */
public interface Provider {

    /**
     * 通过Data来匹配接收者,实质上就是通过消息类型再具体给开发者一个监听
     */
    List<ValueCallback> getReceivers(Class clazz);

    boolean isValid();
}
