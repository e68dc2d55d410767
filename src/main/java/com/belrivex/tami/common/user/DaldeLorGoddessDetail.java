/*
 * Serializable, cloneable profile of one user, covering price, covers, tags, level and location
 * data. Several getters derive display values: the display id falls back to vsId, the region name
 * maps a few country names to short codes, and role digits decide anchor and family status.
 * Equality compares price, age, status, nick name, user id, description and the covers list in
 * order. Clone gives the copy its own covers list.
 */
package com.belrivex.tami.common.user;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DaldeLorGoddessDetail implements Serializable, Cloneable  {
    public static final int COVER_NUM_THRESHOLD = 2;

    public int role;

    public int linkMinMinutes;

    public long price;

    public int age;

    private String cover;

    private String headImg;

    public String nickName;

    public String userId;
    public String appId;

    public String description;

    public int status;

    public int gender;

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean followRelation;

    public List<String> covers;

    public String tag;

    public String regionName;

    public int serverNum;

    public int recommendNum;

    public int grade;

    public int starLevel;
    public int starLevel4Real;
    public String vsId;
    public String displayId;//虚拟id

    public String flagUrl;

    public String distance;
    public String city;
    public int verifyFlag;
    public boolean specialId;
    public int level;
    public int linkFansLevel;

    private ArrayList<TamiSecretPicBean> secrets;

    private List<TagBean> commentTag;

    public String getCover() {
        return this.cover;
    }

    /**
     * An empty or null displayId falls back to vsId, so the result is still null if vsId is unset.
     */
    public String getDisplayId() {
        if (TextUtils.isEmpty(displayId)){
            return vsId;
        }else {
            return displayId;
        }
    }


    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<TamiSecretPicBean> getSecrets() {
        return secrets;
    }

    public void setSecrets(ArrayList<TamiSecretPicBean> secrets) {
        this.secrets = secrets;
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    /**
     * Null, empty, the literal "null" and "India" all map to "IND", "Philippines" maps to "PH" and
     * "Vietnam" to "VN"; any other value, such as "Brazil", is returned unchanged.
     */
    public String getRegionName() {
        if (TextUtils.isEmpty(regionName)
                ||"null".equals(regionName)
                ||"India".equals(regionName)) {
            return "IND";
        }else if ("Philippines".equals(regionName)){
            return "PH";
        }else if ("Vietnam".equals(regionName)){
            return "VN";
        }
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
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

    /**
     * Gender 0 counts as girl; every other value does not.
     */
    public boolean isGirl() {
        return gender == 0;
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Checks the decimal digits of role for a 3, so roles 3, 13 and 36 all count; String.valueOf
     * of an int is never empty, so the first test always passes.
     */
    public boolean isAnchor() {
        return !TextUtils.isEmpty(String.valueOf(role)) && String.valueOf(role).contains("3");
    }

    /**
     * Same digit test with 6, so role 36 is both anchor and family.
     */
    public boolean isFamily(){
        return !TextUtils.isEmpty(String.valueOf(role)) && String.valueOf(role).contains("6");
    }

    /**
     * True when role contains a 3 or a 6 digit, e.g. role 16.
     */
    public boolean canFollow(){
        return isAnchor() || isFamily();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Fields such as headImg, role or gender do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DaldeLorGoddessDetail) {
            DaldeLorGoddessDetail nCloneObject = (DaldeLorGoddessDetail) o;
            if (nCloneObject.getPrice() == price
                    && nCloneObject.age == age
                    && nCloneObject.status == status
                    && TextUtils.equals(nickName, nCloneObject.getNickName())
                    && TextUtils.equals(userId, nCloneObject.getUserId())
                    && TextUtils.equals(description, nCloneObject.getDescription())) {

                // Once the scalar fields match, the covers lists decide the result, and two null
                // lists count as equal.
                return equals(nCloneObject.getCovers(),covers);
            }
        }
        return false;
    }
    /**
     * Order-sensitive, element-wise list comparison: the same reference or two nulls give true,
     * and exactly one null gives false.
     */
    public static boolean equals(List<?> list1, List<?> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        ListIterator<?> it1 = list1.listIterator();
        ListIterator<?> it2 = list2.listIterator();
        // Walks both lists in step; a null element matches only another null.
        while (it1.hasNext() && it2.hasNext()) {
            Object obj1 = it1.next();
            Object obj2 = it2.next();
            if (obj1 == null ? obj2 != null : !obj1.equals(obj2)) {
                return false;
            }
        }
        // True only if both iterators run out together, so [a] against [a, b] gives false.
        return !(it1.hasNext() || it2.hasNext());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so covers is replaced with a fresh list while
        // secrets and commentTag stay shared with the original.
        DaldeLorGoddessDetail copy = (DaldeLorGoddessDetail)super.clone();
        if (covers != null) {
            List<String> objCover = new ArrayList<>(covers.size());
            for (String picAddress : covers) {
                objCover.add(picAddress);
            }
            copy.setCovers(objCover);
        }
        return copy;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
