/*
 * Serializable, cloneable profile record for one user, with public fields and accessors, some of
 * which derive values. getDisplayId falls back to vsId, getRegionName turns a missing region into
 * "India", and the role checks test the decimal digits of role. equals compares only price, age,
 * status, nickname, userId, description and covers, and clone gives the copy its own covers list.
 */
package com.belrivex.tami.tami.mine.data;

import android.text.TextUtils;

import com.belrivex.tami.common.user.TamiSecretPicBean;

import app.util2.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TamiGoddessDetail implements Serializable, Cloneable {
    public static final int COVER_NUM_THRESHOLD = 2;

    public String userId;
    //标签
    public String tag;
    public int status;
    public int verifyFlag;
    public long price;
    public int level;
    public int recommendNum;
    //age
    public int age;
    //封面
    private String cover;

    //gender
    public int gender;
    // nick
    public String nickName;
    // ID
    public String displayId;
    public String vsId;

    public String appId;

    //headImg
    private String headImg;

    public int grade;

    /**
     * May be null; getCoversAsString then returns an empty string.
     */
    public List<String> covers;

    private List<TagBean> commentTag;

    public int starLevel4Real;

    public boolean specialId;

    public Boolean followRelation;


    //私密照片
    private ArrayList<TamiSecretPicBean> secrets;

    /**
     * isAnchor and isFamily read this as decimal digits, so 36 satisfies both.
     */
    public int role;

    public String distance;
    public String city;
    public String description;

    public int serverNum;

    public String regionName;

    public String flagUrl;



    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }


    public String getDisplayId() {
        // A null or empty displayId falls back to vsId, which may itself be null.
        if (TextUtils.isEmpty(displayId)) {
            return vsId;
        } else {
            return displayId;
        }
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<TagBean> getCommentTag() {
        return commentTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getCovers() {
        return covers;
    }

    public String getCoversAsString() {
        // When CommonUtils.isListEmpty reports the list empty, the result is "", not "[]".
        if (CommonUtils.isListEmpty(covers)) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (String c : covers) {
            jsonArray.put(c);
        }
        return jsonArray.toString();
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public ArrayList<TamiSecretPicBean> getSecrets() {
        return secrets;
    }

    public void setSecrets(ArrayList<TamiSecretPicBean> secrets) {
        this.secrets = secrets;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public boolean isAnchor() {
        // String.valueOf of an int is never empty, so only contains("3") decides: 3, 13 and -3
        // give true, 0 gives false.
        return !TextUtils.isEmpty(String.valueOf(role)) && String.valueOf(role).contains("3");
    }

    public boolean isFamily() {
        // Same digit test with 6: 6 or 36 give true, 5 gives false.
        return !TextUtils.isEmpty(String.valueOf(role)) && String.valueOf(role).contains("6");
    }

    public boolean isGirl() {
        // A new object has gender 0, so it reports true until gender is set.
        return gender == 0;
    }

    public boolean canFollow() {
        return isAnchor() || isFamily();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TamiGoddessDetail) {
            TamiGoddessDetail tga = (TamiGoddessDetail) obj;

            // headImg, cover, role and secrets are ignored, so objects differing only there
            // compare equal.
            return tga.getPrice() == price && tga.age == age && tga.status == status && TextUtils.equals(nickName, tga.getNickName())
                    && TextUtils.equals(userId, tga.getUserId())
                    && TextUtils.equals(description, tga.getDescription())
                    && CommonUtils.listsEqual(tga.getCovers(), covers);
        }
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TamiGoddessDetail tga = (TamiGoddessDetail) super.clone();
        // The copy gets a fresh list of the same strings, so adding or removing in one list leaves
        // the other unchanged; null covers stays null.
        if (covers != null) {
            List<String> nc = new ArrayList<>(covers.size());
            for (String c : covers) {
                nc.add(c);
            }
            tga.setCovers(nc);
        }
        return tga;
    }

    public String getRegionName() {
        // Both null and the text "null" count as missing, and "India" is written back into the
        // field, not only returned.
        if (regionName == null || "null".equals(regionName)) {
            regionName = "India";
        }
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

}
