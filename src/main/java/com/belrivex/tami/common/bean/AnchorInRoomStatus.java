/*
 * Serializable record of where a user currently is in a room, with every field kept as received
 * and two checks built on them.
 */
package com.belrivex.tami.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AnchorInRoomStatus implements Serializable {

    public String userId;
    public String appId;
    public String type;
    public String roomId;
    public String ownerUserId;
    public String ownerAppId;
    public String streamType;
    public String roomMode;
    public String uid;
    public String needPassword;
    public boolean mixCardDenied;

    public boolean isInOtherLive() {
        // True when type is "3" and userId differs from ownerUserId. For example, type "3", userId
        // "a" and owner "b" gives true. TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(type, "3") && !TextUtils.equals(userId, ownerUserId);
    }

    public boolean isLive() {
        // Needs type "3" plus a match on both appId and userId against the owner fields. A
        // mismatch in either id gives false.
        return TextUtils.equals(type, "3") && TextUtils.equals(appId, ownerAppId) && TextUtils.equals(userId, ownerUserId);
    }
}
