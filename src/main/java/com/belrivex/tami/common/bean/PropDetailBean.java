/*
 * Serializable prop or gift record filled by Gson. It has gift-type checks on giftExtendType, a
 * lucky-type probe that parses the giftExtra JSON, and an ordering that puts higher prices first.
 * Sorting a list of these with their natural order therefore lists the most expensive item first.
 */
package com.belrivex.tami.common.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PropDetailBean implements Serializable, Comparable<PropDetailBean> {

    public String goodsBgColor;
    /**
     * Gson fills propId from either a "propId" or an "id" key in the JSON.
     */
    @SerializedName(value = "propId", alternate = {"id"})
    public String propId;
    public int propType;
    public int propertyLevel;
    public String propTitle;
    public String propUrl;
    public String propEffect;
    public String expireTime;
    public String expireStamp;
    public String subType;
    public String giftExtra;
    public String propNinePatch;
    public String activityUrl;
    public int category;
    public int status;
    public int giftExtendType;
    public String giftSubType;
    public int num;
    public int originNum;
    public boolean isSelected;
    public int charm;

    /**
     * compareTo turns this double into a BigDecimal through its decimal string, so prices compare
     * by their printed value.
     */
    public double price;
    public int defaultShow;
    public int checked;
    public int extendType;

    public int getLuckType() {
        // Returns 1 only when giftExtra parses as a JSON object whose luckyGiftType is 1. Each of
        // the following returns 0: empty or null extra, malformed JSON, a missing key (optInt
        // gives 0), or any other value.
        if (!TextUtils.isEmpty(giftExtra)) {
            try {
                JSONObject object = new JSONObject(giftExtra);
                int i = object.optInt("luckyGiftType");
                if (i == 1) {
                    return 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean isBossGift() {
        // Uses the same codes as GiftAo, but reads giftExtendType, not extendType: 20 is boss, 21
        // is fans and 13 is luck.
        return giftExtendType == 20;
    }

    public boolean isFansGift() {
        return giftExtendType == 21;
    }

    public boolean isLuckGift() {
        return giftExtendType == 13;
    }

    @Override
    public String toString() {
        return "PropDetailBean{" +
                "propId='" + propId + "'" +
                "propType='" + propType + "'" +
                ", propTitle='" + propTitle + '\'' +
                ", propUrl='" + propUrl + '\'' +
                ", propEffect='" + propEffect + '\'' +
                ", expireTime=" + expireTime + "'" +
                ", expireStamp=" + expireStamp + "'" +
                ", status=" + status + "'" +
                ", defaultShow=" + defaultShow + "'" +
                ", checked=" + checked + "'" +
                ", price=" + price + "'" +
                ", charm=" + charm + "'" +
                ", goodsBgColor=" + goodsBgColor + "'" +
                ", isSelected=" + isSelected + "'" +
                ", num=" + num +
                '}';
    }

    @Override
    public int compareTo(PropDetailBean o) {
        // Compares the other bean's price against this one, which reverses the natural order. With
        // this price 5 and the other price 10, 10 is compared to 5, the result is positive and the
        // 10 sorts first. BigDecimal.compareTo ignores scale, so equal prices give 0.
        BigDecimal thisPrice = new BigDecimal(Double.toString(o.price));
        BigDecimal price1 = new BigDecimal(Double.toString(this.price));
        //按价格降序
        return thisPrice.compareTo(price1);
    }
}
