/*
 * List entry with a head image and userId, appId and uid strings.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class QueryStatusListBean implements Serializable {
    public String headImg;
    public String userId;
    public String appId;
    public String uid;
}
