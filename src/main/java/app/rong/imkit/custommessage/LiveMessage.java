/*
 * Carries a single text, content, as {"content": ...} in UTF-8, and the byte-array constructor
 * reads the same key back. Flag ISCOUNTED has the IM library store the message and count it as
 * unread, unlike the NONE-flagged messages beside it.
 */
package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call record in a private chat; LiveMessageProvider draws its content.
 */
@MessageTag(value = "app:LiveMsg", flag = MessageTag.ISCOUNTED)
public class LiveMessage extends MessageContent {
    private String content;

    public LiveMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public LiveMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing key gives null rather than an empty string, so code drawing content must
            // allow for null.
            content = jsonObject.optString("content", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
