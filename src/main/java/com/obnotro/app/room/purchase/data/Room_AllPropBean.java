/*
 * Serializable response listing a user's props grouped by category, each group holding its own
 * list of prop details.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.bean.PropDetailBean;

import java.io.Serializable;
import java.util.List;

public class Room_AllPropBean implements Serializable {


    public String appId;
    public long uid;
    public String userId;
    public List<PropBean> props;

    /**
     * One category group, whose category is a plain int that defaults to 0.
     */
    public static class PropBean implements Serializable {


        public int category;
        public List<PropDetailBean> propDetails;

    }
}
