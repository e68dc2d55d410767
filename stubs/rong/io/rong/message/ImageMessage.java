package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the Rong IM SDK's image message: thumbnail, local and remote picture addresses and an
 * optional extra.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private String mThumUri;
    private String mLocalUri;
    private String mRemoteUri;
    private String mExtra;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.mThumUri = String.valueOf(thumUri);
        message.mLocalUri = String.valueOf(localUri);
        return message;
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mThumUri = json.optString("thumUri", null);
            mLocalUri = json.optString("localUri", null);
            mRemoteUri = json.optString("imageUri", null);
            mExtra = json.optString("extra", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("thumUri", mThumUri);
            json.put("localUri", mLocalUri);
            json.put("imageUri", mRemoteUri);
            json.put("extra", mExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() {
        return mThumUri == null ? null : Uri.parse(mThumUri);
    }

    public Uri getRemoteUri() {
        return mRemoteUri == null ? null : Uri.parse(mRemoteUri);
    }

    public void setRemoteUri(Uri remoteUri) {
        mRemoteUri = String.valueOf(remoteUri);
    }

    public String getExtra() {
        return mExtra;
    }
}
