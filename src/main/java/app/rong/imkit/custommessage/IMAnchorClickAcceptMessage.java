/*
 * Defines the message content for tag "app:AnchorClickAccept", whose only payload is the string
 * extra. To send one, build it with the no-argument constructor and call setExtra, after which
 * encode() serialises it as UTF-8 JSON {"extra": ...}. The byte[] constructor parses incoming
 * bytes back into extra, and the Parcel pair (writeToParcel, Parcel constructor via CREATOR)
 * copies extra as a single string.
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

@MessageTag(value = "app:AnchorClickAccept")
@DestructionTag()
public class IMAnchorClickAcceptMessage extends MessageContent {
    private String extra;

    /**
     * Leaves extra null; encode() then yields "{}" unless setExtra is called first.
     */
    public IMAnchorClickAcceptMessage() {
    }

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
            // org.json removes a key whose value is null, so a null extra is not sent at all.
            jsonObject.put("extra",getExtra());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public IMAnchorClickAcceptMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try{
            JSONObject jsonObject = new JSONObject(jsonStr);
            // An absent key leaves extra null rather than becoming "".
            if(jsonObject.has("extra")){
                this.extra = jsonObject.optString("extra");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public IMAnchorClickAcceptMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<IMAnchorClickAcceptMessage> CREATOR = new Creator<IMAnchorClickAcceptMessage>() {
        @Override
        public IMAnchorClickAcceptMessage createFromParcel(Parcel in) {
            return new IMAnchorClickAcceptMessage(in);
        }

        @Override
        public IMAnchorClickAcceptMessage[] newArray(int size) {
            return new IMAnchorClickAcceptMessage[size];
                    }
};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only extra, matching the single read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getExtra());
    }
}
