/*
 * Carries a link message's four string fields as a flat JSON object in UTF-8. The byte-array
 * constructor is the decode side and encode() the encode side. Both use the same four keys, so a
 * key renamed on one side must be renamed on the other, including the spelling "ohterVsId". Flag
 * NONE tells the IM library neither to store the message locally nor count it as unread.
 */
package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A private-chat link to a live channel, sent by IRongIMServiceImp.sendLinkMessage.
 */
@MessageTag(value = "app:LinkMsg", flag = MessageTag.NONE)
public class IMLinkMessage extends MessageContent {
    private String channel;
    private String contentType;
    private String imageHeadUrl;
    private String ohterVsId;

    public IMLinkMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public IMLinkMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString with a null fallback gives null for a missing key and the string form of
            // any other value, e.g. {"channel":5} gives "5".
            channel = jsonObject.optString("channel", null);
            contentType = jsonObject.optString("contentType", null);
            imageHeadUrl = jsonObject.optString("imageHeadUrl", null);
            ohterVsId = jsonObject.optString("ohterVsId", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field makes put drop the key, so it decodes back to null rather than to a
            // string.
            jsonObject.put("channel", channel);
            jsonObject.put("contentType", contentType);
            jsonObject.put("imageHeadUrl", imageHeadUrl);
            jsonObject.put("ohterVsId", ohterVsId);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getImageHeadUrl() {
        return imageHeadUrl;
    }

    public void setImageHeadUrl(String imageHeadUrl) {
        this.imageHeadUrl = imageHeadUrl;
    }

    public String getOhterVsId() {
        return ohterVsId;
    }

    public void setOhterVsId(String ohterVsId) {
        this.ohterVsId = ohterVsId;
    }
}
