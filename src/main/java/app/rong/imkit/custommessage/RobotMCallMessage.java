/*
 * Carries no data: it always encodes to the empty JSON object and decoding ignores the bytes, so
 * only the tag tells it apart. It is stored and counted as unread.
 */
package app.rong.imkit.custommessage;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A robot's call card; RobotCallMessageProvider draws it.
 */
@MessageTag(value = "app:RobotMCallMsg", flag = MessageTag.ISCOUNTED)
public class RobotMCallMessage extends MessageContent {

    public RobotMCallMessage() {
    }

    public RobotMCallMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }
}
