/*
 * Deserializes an orientation message's content with Gson into the class registered for its
 * message type, and returns null when no class is registered.
 */
package app.socket.provider;

import com.google.gson.Gson;
import com.belrivex.tami.message.protocol.OrientationMessage;

/**
 * 自定义解析器。默认json解析。
 */
public class OrientationParser extends BaseParser<OrientationMessage> {

    public Gson gson = new Gson();

    @Override
    public Object parse(OrientationMessage dataWraper) {

        Object result = null;

        Class clazz = getClassFor(dataWraper.getMsgType());
        if (clazz != null) {
            result = gson.fromJson(dataWraper.getContent(), clazz);
        }
        return result;
    }
}
