/*
 * Defines a chat message content type registered under the tag "app:GetBeansEveryDay" that carries
 * one optional string, extra. encode() writes extra into a JSON object under the key "extra" as
 * UTF-8 bytes, and the byte[] constructor reads that same key back. writeToParcel and the Parcel
 * constructor move the same single string through a Parcel, and CREATOR lets Android rebuild the
 * object from one.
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

@MessageTag(value = "app:GetBeansEveryDay")
@DestructionTag()
public class GetBeansEveryDayMessage extends MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When extra is null, org.json drops the key, so the payload becomes "{}" and decoding
            // it leaves extra null.
            jsonObject.put("extra",getExtra());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public GetBeansEveryDayMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try{
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() check keeps extra null for a missing key instead of taking optString's
            // empty-string fallback.
            if(jsonObject.has("extra")){
                this.extra = jsonObject.optString("extra");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public GetBeansEveryDayMessage(Parcel in) {
        // Reads exactly the one string that writeToParcel writes; the two must stay in the same
        // order.
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<GetBeansEveryDayMessage> CREATOR = new Creator<GetBeansEveryDayMessage>() {
        @Override
        public GetBeansEveryDayMessage createFromParcel(Parcel in) {
            return new GetBeansEveryDayMessage(in);
        }

        @Override
        public GetBeansEveryDayMessage[] newArray(int size) {
            return new GetBeansEveryDayMessage[size];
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
