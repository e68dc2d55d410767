/*
 * IM message content holding one string, extra, sent as a UTF-8 JSON object with that single key.
 * The byte constructor decodes what encode produces. A missing key decodes to null, and a null
 * extra is left out, so encode then gives {}.
 */
package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A badge was awarded; BadgeGetHandler shows its extra.
 */
@MessageTag(value = "app:BadgeGetMsg", flag = MessageTag.NONE)
public class BadgeGetMessage extends MessageContent {
    private String extra;

    public BadgeGetMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public BadgeGetMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString turns a non-string value into text, so 5 becomes "5".
            extra = jsonObject.optString("extra", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // For extra "abc" the bytes are {"extra":"abc"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
