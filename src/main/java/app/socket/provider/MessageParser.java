/*
 * Base for handlers of raw socket data; each one holds the dispatcher that receives what it
 * produces.
 */
package app.socket.provider;

import app.socket.dispatch.Dispatcher;

import com.ixdenex.live.up.socket.core.pojo.OriginalData;

public abstract class MessageParser<T extends OriginalData> {

    //消息解析器与事件分发器进行关联
    public Dispatcher dispatcher;

    public MessageParser(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public abstract void handle(T data);
}
