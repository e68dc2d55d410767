/*
 * Serializable search hit carrying a user's profile fields, region and city, flag image, room id
 * and an int needPassword. grade is boxed and can be null. Only regionName has a getter.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class SearchUserBean implements Serializable {
    public String headImg;
    public String nickName;
    public Integer grade;
    public int role;
    public long uid;
    public int unReadMessageCount;
    public int status;
    public String regionName;
    public String city;
    public String flagUrl;
    public String roomId;
    public int needPassword;
    public String userId;
    public String appId;

    public String getRegionName() {
        return regionName;
    }
}
