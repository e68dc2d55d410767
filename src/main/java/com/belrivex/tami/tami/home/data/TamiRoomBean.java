/*
 * Room or host entry for a multi-item list, filled by Gson, which also accepts the nickname and
 * numbers keys. getItemType returns Type_normal whenever appId or userId is set, and otherwise the
 * value stored through setItemType. Free-card checks parse the price string as an integer and
 * decide through CallFlowManager, or through TamiService and RuntimeState.volumeLevel. The name,
 * region and id getters never return null.
 */
package com.belrivex.tami.tami.home.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.belrivex.service.tami.TamiService;

import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.activity.call.CallFlowManager;

import java.io.Serializable;

public class TamiRoomBean implements Serializable, MultiItemEntity {
    public static final int Type_normal = 10001;
    public static final int Type_tips = 10002;
    public static final int Type_filter_tips = 10003;

    public String vsId;
    public String appId;
    public String uid;
    public String callUrl;
    public String headImg;
    public String cover;
    public String covers;
    @SerializedName(value = "nickName", alternate = "nickname")
    public String nickName;
    public String secretUrl;
    public int affinity;
    public String role;
    public int gender;
    public int age;
    public long income;
    public String description;
    public String userName;
    /**
     * Boxed, so it stays null when neither key is present.
     */
    @SerializedName(value = "onlineNumber", alternate = "numbers")
    public Integer onlineNumber;
    public Integer roomMembers;
    public int starFlag;
    public int hotFlag;
    public int identification;
    public int status;
    public String token;
    public String userId;
    public String imgUrl;
    public int streamType;
    public String flagUrl;
    public boolean isSuperAnchor;
    public String index;
    public String ownerUserId;
    public String ownerAppId;
    public int level;
    /**
     * Parsed on every free-card check; non-numeric text makes those checks return false.
     */
    public String price = "200";

    /**
     * Passes uid as the call id.
     */
    public boolean getFreeCardByCallStrategy(String from) {
        return getFreeCardByCallStrategy(from, uid);
    }

    /**
     * A null or non-numeric price returns false before CallFlowManager is asked; a price of "200"
     * is passed on as 200.
     */
    public boolean getFreeCardByCallStrategy(String from, String callId) {
        int freeCardlinkPrice;
        try {
            freeCardlinkPrice = Integer.parseInt(price);
        } catch (Exception e) {
            return false;
        }
        return CallFlowManager.manager.isFreeCardAvailable(from, freeCardlinkPrice, callId);
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        return nickName;
    }

    public String getRegionName() {
        if (TextUtils.isEmpty(regionName)) {
            return "";
        }
        return regionName;
    }

    /**
     * True only if price is at most TamiService's free-card link price and volumeLevel is
     * positive, e.g. "200" against 300 with volume 5; any exception yields false.
     */
    public boolean getFreeCardState() {
        boolean result = false;
        try {
            TamiService tamiService = ServiceLocator.getService(TamiService.class);
            if (Integer.parseInt(price) <= tamiService.getFreecardlinkPrice() && RuntimeState.volumeLevel > 0) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private int itemType;

    public void setItemType(int i) {
        itemType = i;
    }

    @Override
    public int getItemType() {
        // Rows with an appId or userId always render as Type_normal; only rows lacking both use
        // the stored itemType, which is 0 if never set.
        if (appId == null && userId == null) {
            return itemType;
        } else {
            return Type_normal;
        }
    }

    public boolean needGo = false;
    public String hasVideo;
    public String videoUrl;
    public String regionName;
    public String afterMsg;
    public String videoCoverUrl;

    /**
     * Prefers vsId, then uid, else ""; e.g. an empty vsId and uid "42" give "42".
     */
    public String getId() {
        if (TextUtils.isEmpty(vsId)) {
            if (TextUtils.isEmpty(uid)) {
                return "";
            }
            return uid;
        } else {
            return vsId;
        }
    }
}
