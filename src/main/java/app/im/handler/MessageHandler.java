/*
 * Base for content handlers; dispatch sets message just before each handle call.
 */
package app.im.handler;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class MessageHandler<T extends MessageContent> {
    /**
     * 传递 message
     */
    public Message message;

	/**
     * 处理 message
	 */
    public abstract void handle(T messageContent);
}
