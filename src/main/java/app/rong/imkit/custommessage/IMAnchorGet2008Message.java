/*
 * Implements the "app:AnchorGet2008" message content, holding one string field, extra. encode()
 * and the byte[] constructor form a round trip through a UTF-8 JSON object keyed "extra", and
 * writeToParcel with the Parcel constructor form a second round trip through a Parcel, both
 * carrying only extra. The no-argument constructor produces an empty instance that setExtra fills
 * before sending.
 */
package app.rong.imkit.custommessage;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:AnchorGet2008")
@DestructionTag()
public class IMAnchorGet2008Message extends MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public IMAnchorGet2008Message() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With extra null the key is removed, so the encoded bytes are "{}".
            jsonObject.put("extra",getExtra());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public IMAnchorGet2008Message(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try{
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The key check means a payload without "extra" keeps the field null, not "".
            if(jsonObject.has("extra")){
                this.extra = jsonObject.optString("extra");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public IMAnchorGet2008Message(Parcel in) {
        // Must read the same single string in the same order as writeToParcel writes it.
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<IMAnchorGet2008Message> CREATOR = new Creator<IMAnchorGet2008Message>() {
        @Override
        public IMAnchorGet2008Message createFromParcel(Parcel in) {
            return new IMAnchorGet2008Message(in);
        }

        @Override
        public IMAnchorGet2008Message[] newArray(int size) {
            return new IMAnchorGet2008Message[size];
                    }
};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
    }
}
