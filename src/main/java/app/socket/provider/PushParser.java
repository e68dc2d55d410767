/*
 * Works like the orientation parser but for push messages: Gson turns the content into the class
 * registered for its message type, or the result is null.
 */
package app.socket.provider;

import com.google.gson.Gson;
import com.belrivex.tami.message.pojo.PushMessage;

/**
 * 自定义解析器。默认json解析。
 */
public class PushParser extends BaseParser<PushMessage> {

    public Gson gson = new Gson();

    @Override
    public Object parse(PushMessage dataWraper) {

        Object result = null;

        Class clazz = getClassFor(dataWraper.getMsgType());
        if (clazz != null) {
            result = gson.fromJson(dataWraper.getContent(), clazz);
        }
        return result;
    }
}
