/*
 * Carries one text, content, as {"content": ...} in UTF-8, and the byte-array constructor reads it
 * back under the same key, so both must change together. Flag ISPERSISTED has the library store
 * the message locally without counting it as unread.
 */
package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grey tip in the middle of a chat; TipMessageProvider draws its content.
 */
@MessageTag(value = "app:TipMsg", flag = MessageTag.ISPERSISTED)
public class TipMessage extends MessageContent {
    private String content;

    public TipMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public TipMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = jsonObject.optString("content", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null content makes put drop the key, giving {}, which decodes back to null.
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
