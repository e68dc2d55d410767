package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invitation to host for a guild; UserHostInvitationItemProvider draws it with join and reject buttons from its extra.
 */
@MessageTag(value = "app:UserHostInvitationMsg", flag = MessageTag.ISCOUNTED)
public class UserHostInvitationMessage extends MessageContent {
    private String extra;

    public UserHostInvitationMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public UserHostInvitationMessage(byte[] data) {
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
