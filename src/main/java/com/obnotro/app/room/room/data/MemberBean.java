/*
 * Describes a room member as received in JSON, with Gson alternates letting one class read
 * responses that name fields differently. Helpers derive a display id, a formatted gift value,
 * role checks and identity matching from these fields.
 */
package com.obnotro.app.room.room.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrivex.tami.common.bean.PropDetailBean;

import app.util.NumberUtils;

import java.io.Serializable;
import java.util.List;

//用户信息bean
public class MemberBean implements Serializable {
    public String starResource;
    public int nobleLevel;
    /**
     * Gson fills userName from either userName or nickName; the same pattern covers gender/sex,
     * avatarUrl/headImg and uid/uId.
     */
    @SerializedName(value = "userName", alternate = {"nickName"})
    public String userName;// 用户昵称,
    public String userId;// 用户id ,
    @SerializedName(value = "gender", alternate = {"sex"})
    public int gender;// 性别 男1,女
    @SerializedName(value = "avatarUrl", alternate = {"headImg"})
    public String avatarUrl;/// 头像地址 ,
    public int identification;
    @SerializedName(value = "uid", alternate = {"uId"})
    public long uid;
    public String gmtCreate;
    public String appId;
    public String displayId;
    public String age;
    public String gmtModified;
    public int productId;
    public String fansTitle;
    public int fansLevel;
    // 用户等级
    public int userGrade = -1;
    // 主播等级
    public int anchorGrade = -1;
    //是否在麦上
    public int onLine;

    //挂件列表
    public List<PropDetailBean> titleDetails;
    //用户本场房间贡献钻石
    public long roomGiftValue;


    /**
     * Falls back to the numeric uid when displayId is null or empty, so a member with uid 10086
     * and no displayId shows 10086.
     */
    public String getDisplayId() {
        if (TextUtils.isEmpty(displayId)) {
            return String.valueOf(uid);
        }
        return displayId;
    }

    public String getRoomGiftValue() {
        return NumberUtils.format(roomGiftValue);
    }


    /**
     * Identification values 0 and 1 both count as normal; 2 is the value isOwner checks for.
     */
    public boolean isNormal() {
        return identification == 1 || identification == 0;
    }

    /**
     * The result depends only on the member passed in, not on this one: it is true when that
     * member is non-null and its identification is 2.
     */
    public boolean isOwner(MemberBean mOwner) {
        return mOwner != null && mOwner.identification == 2;
    }

    /**
     * Both userId and appId must match; TextUtils.equals treats two nulls as equal.
     */
    public boolean isSelf(String self, String appId){
        return TextUtils.equals(this.userId,self) && TextUtils.equals(this.appId, appId);
    }

    @Override
    public String toString() {
        return "MemberBean{" + "gmtModified='" + gmtModified + '\'' + ", identification=" + identification
            + ", productId=" + productId + ", appId='" + appId + '\'' + ", avatarUrl='" + avatarUrl + '\'' + ", gender='"
            + gender + '\'' + ", userName='" + userName + '\'' + ", userId='" + userId + '\'' + ", age=" + age + ", uid="
            + uid + ", nobleLevel=" + nobleLevel + ", gmtCreate='" + gmtCreate + '\'' + '}';
    }

    public String getStarResource() {
        return "";
    }
}
