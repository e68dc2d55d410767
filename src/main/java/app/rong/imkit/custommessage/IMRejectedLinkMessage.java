/*
 * Carries one string, extra, as {"extra": ...} in UTF-8, and the byte-array constructor reads the
 * same key back, so both sides must change together. The inner string is not parsed here. With
 * flag NONE the message is neither stored locally nor counted as unread.
 */
package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call was rejected (2006); RejectedLinkHandler reads its extra as a RejectedForLianM.
 */
@MessageTag(value = "app:RejectedLinkMsg", flag = MessageTag.NONE)
public class IMRejectedLinkMessage extends MessageContent {
    private String extra;

    public IMRejectedLinkMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public IMRejectedLinkMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            extra = jsonObject.optString("extra", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When extra is null, put removes the key and the payload is just {}, which decodes
            // back to a null extra.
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
