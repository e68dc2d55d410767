/*
 * IM content for a gift: a name, a picture and a count, all strings, sent as one UTF-8 JSON object
 * with the keys giftName, giftPic and giftNum. The byte constructor reads each key separately, so
 * a message missing one key still fills the other two. encode leaves out any field that is null.
 */
package app.rong.imkit.custommessage;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift sent in a private chat; GiftMessageProvider draws it.
 */
@MessageTag(value = "app:GiftMsg", flag = MessageTag.ISCOUNTED)
public class GiftMessage extends MessageContent {
    private String giftName;
    private String giftPic;
    /**
     * The count is kept as text, so a numeric count in the JSON, such as 3, is read as "3".
     */
    private String giftNum;

    public GiftMessage() {
    }

    /**
     * Bad JSON leaves the fields null instead of throwing.
     */
    public GiftMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            giftName = jsonObject.optString("giftName", null);
            giftPic = jsonObject.optString("giftPic", null);
            giftNum = jsonObject.optString("giftNum", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // For the name Rose and a count of 2 with no picture, the bytes hold only giftName and
        // giftNum, because putting a null value removes its key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("giftName", giftName);
            jsonObject.put("giftPic", giftPic);
            jsonObject.put("giftNum", giftNum);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }
}
