/*
 * Serializable media item, either a picture or a video, with unlock and type flags. The instance
 * initializer sets unlock to 1 and type to 0 before any constructor body runs.
 */
package com.belrivex.tami.common.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TamiSecretPicBean implements Serializable {

    public String id;
    /**
     * Gson reads this from either the "url" or the "address" key.
     */
    @SerializedName(value = "url", alternate = {"address"})
    public String url;
    public String videoAddress;
    private int unlock;
    public String title;
    public String price;

    public int sort;

    private int type;

    public int getUnlock() {
        return unlock;
    }

    {
        // Every new item starts unlocked and as a picture; unLock also writes 1, so only a value
        // read into the field can make isUnlock false.
        unlock = 1;
        type = 0;
    }

    public TamiSecretPicBean() {
    }

    public TamiSecretPicBean(String url) {
        this.url = url;
    }

    public TamiSecretPicBean(String url, int sort) {
        this.url = url;
        this.sort = sort;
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

    public void unLock() {
        this.unlock = 1;
    }

    /**
     * Type 1 marks a video, and isVideo is false for any other value.
     */
    public boolean isVideo() {
        return type == 1;
    }

}
