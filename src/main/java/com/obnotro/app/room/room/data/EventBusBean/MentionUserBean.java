/*
 * Serializable user snapshot holding ids, nickname, age, avatar, gender flag, uid and
 * identification.
 */
package com.obnotro.app.room.room.data.EventBusBean;

import android.text.SpannableString;

import java.io.Serializable;
import java.util.List;

public class MentionUserBean implements Serializable {
    public String userId;
    public String appId;
    public String nickName;
    public String age;
    public String avatarUrl;
    public int genderFlag;
    public long uid;
    public int identification;
    /**
     * Transient, so Java serialization drops the styled text and it comes back null after
     * deserialization.
     */
    public transient SpannableString spannableString;
}
