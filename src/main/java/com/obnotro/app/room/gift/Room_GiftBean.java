/*
 * Holds one gift's catalog data as deserialized by Gson, with predicates and parsers built on it.
 * Each type check compares extendType with a different fixed code, so a bean matches at most one
 * of them. Three helpers parse the JSON string in extra again on every call: one through org.json
 * for the luck type, two through JsonUtils into Room_GiftBeanExtra.
 */
package com.obnotro.app.room.gift;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrivex.tami.common.bean.PropDetailBean;

import app.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Room_GiftBean implements Serializable {

    public List<PropDetailBean> details;
    /**
     * Gson fills id from either an "id" or a "giftId" key, so both payload shapes map to this
     * field.
     */
    @SerializedName(value = "id", alternate = "giftId")
    public String id;
    public String goodsInfo;
    public String userId;
    public String title;
    /**
     * Likewise url accepts either "url" or "giftImg".
     */
    @SerializedName(value = "url", alternate = "giftImg")
    public String url;
    public String ninePatchUrl;
    public String previewUrl;
    public String operator;
    public int price;
    public int charm;
    public int serial;
    public int superCategory;
    public int subCategory;

    public int minLevel;
    public String gmtCreate;
    public String gmtModify;
    public String explain;
    public int productId;
    public String appId;
    public int status;
    public int extendType;
    public int propertyLevel;
    public String lang;
    public String subType;
    public int broadcast;
    public Object music;
    public int version;
    public String drawDetail;
    public String effect;
    public String extra;
    public int effectSize;
    public int effectDuration;

    public String showPosition;


    public String newEffect;
    public String goodsBgColor;


    public String receiverNickName;
    public String receiverHeadImg;
    public String receiverScore;
    public String receiverReward;
    public String activityUrl;

    public int guardValue;


    public int giftNum;

    public boolean isLuckGift() {
        return this.extendType == 13;
    }

    public boolean isWeeklyGift() {
        return this.extendType == 19;
    }


    public boolean isBossGift() {
        return this.extendType == 20;
    }

    public boolean isActivityGift() {
        return this.extendType == 18;
    }

    public boolean isFansGift() {
        return this.extendType == 21;
    }

    /**
     * Yields 1 only when extra parses and its luckyGiftType is 1; a null or empty extra, malformed
     * JSON (stack trace printed), a missing key (optInt gives 0) or any other value such as 2 all
     * give 0.
     */
    public int getLuckType() {
        int luckType = 0;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject obj = new JSONObject(extra);
                luckType = obj.optInt("luckyGiftType");
                if (luckType == 1) {
                    luckType = 1;
                } else {
                    luckType = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return luckType;
    }

    public boolean isMysteryGift() {
        return this.extendType == 22;
    }

    /**
     * Returns null when extra is null or parses to null, otherwise defaultGroupNum from
     * Room_GiftBeanExtra.
     */
    public Integer getGiftDefaultNum() {
        if (extra != null) {
            Room_GiftBeanExtra room_giftBeanExtra = JsonUtils.fromJson(extra, Room_GiftBeanExtra.class);
            if (room_giftBeanExtra != null) {
                return room_giftBeanExtra.defaultGroupNum;
            }
        }
        return null;
    }

    /**
     * Same parse path as getGiftDefaultNum, but returns appendDuration and falls back to 0 instead
     * of null.
     */
    public int getPickGiftAddTime() {
        if (extra != null) {
            Room_GiftBeanExtra room_giftBeanExtra = JsonUtils.fromJson(extra, Room_GiftBeanExtra.class);
            if (room_giftBeanExtra != null) {
                return room_giftBeanExtra.appendDuration;
            }
        }
        return 0;
    }

    /**
     * A substring test, not an exact match: "1", "0,1" and "10" all count, while a null subType
     * does not.
     */
    public boolean isFloatGift() {
        return subType != null && subType.contains("1");
    }
}
