package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the Rong IM SDK's customer-service "leave a message" prompt.
 */
@MessageTag(value = "RC:CsPLM", flag = MessageTag.ISPERSISTED)
public class CSPullLeaveMessage extends MessageContent {
    private String content;

    public CSPullLeaveMessage() {
    }

    public CSPullLeaveMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }
}
