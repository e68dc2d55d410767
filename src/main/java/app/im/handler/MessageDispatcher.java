/*
 * Maps content classes to handlers. dispatch looks up the exact runtime class of the content,
 * stores the full Message on that handler, then calls handle, and ignores unregistered content.
 */
package app.im.handler;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;

public class MessageDispatcher {
    public static HashMap<Class, MessageHandler> handlers = new HashMap<>();

    public static void dispatch(Message message) {
        MessageHandler messageHandler = handlers.get(message.getContent().getClass());
        if (messageHandler != null) {
            messageHandler.message = message;
            messageHandler.handle(message.getContent());
        }
    }

    /**
     * Registering a class again replaces its handler.
     */
    public static void register(Class<? extends MessageContent> classLoad, MessageHandler unUIProvider) {
        handlers.put(classLoad, unUIProvider);
    }
}
