/*
 * Carries no data: the byte constructor ignores its input and encode always returns an empty JSON
 * object, so the message tag alone identifies it.
 */
package app.rong.imkit.custommessage;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The feedback card of the system chat; FeedBackMessageProvider draws it.
 */
@MessageTag(value = "app:FeedBackMsg", flag = MessageTag.ISCOUNTED)
public class FeedBackMessage extends MessageContent {

    public FeedBackMessage() {
    }

    public FeedBackMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }
}
