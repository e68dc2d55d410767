/*
 * Holds one picture or video entry with its address, title, price, sort order and id, built by
 * hand or deserialized with Gson, where the address may arrive under either "url" or "address".
 * Unlock and type are private codes read through the helper methods.
 */
package com.belrivex.tami.tami.mine.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TamiSecretPicBean implements Serializable {

    @SerializedName(value = "url", alternate = "address")
    public String url;
    public String title;
    public String price;
    public String videoAddress;
    public int sort;

    public String id;

    /**
     * Starts at 1, so isUnlock is true unless deserialized data supplies another value; unLock
     * only ever sets it back to 1.
     */
    private int unlock = 1;

    /**
     * Defaults to 0; isVideo treats only the value 1 as a video.
     */
    private int type = 0;

    public TamiSecretPicBean() {
    }

    public TamiSecretPicBean(String p_Url) {
        this.url = p_Url;
    }

    public TamiSecretPicBean(String p_Url, int sort) {
        this.url = p_Url;
        this.sort = sort;
    }

    public int getUnlock() {
        return unlock;
    }

    public void unLock() {
        this.unlock = 1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUnlock() {
        return unlock == 1;
    }

    public boolean isVideo() {
        return type == 1;
    }

}
