package app.rong.imkit.custommessage;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The welcome card of the system chat; SystemMessageProvider draws it with its questions.
 */
@MessageTag(value = "app:SystemMsg", flag = MessageTag.ISCOUNTED)
public class SystemMessage extends MessageContent {

    public SystemMessage() {
    }

    public SystemMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }
}
