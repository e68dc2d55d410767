/*
 * Serializable container for a user's props: the owner's uid, user id and app id, plus a list of
 * groups that each pair a numeric category with that category's prop details.
 */
package com.belrivex.tami.tami.store.data;

import com.belrivex.tami.common.bean.PropDetailBean;

import java.io.Serializable;
import java.util.List;

public class AllPropBean implements Serializable {


    /*** uid*/
    public long uid;

    /**
     * 用户id
     */
    public String userId;

    /***app id*/
    public String appId;

    /***服饰列表*/
    public List<PropBean> props;

    /**
     * One group in props; category is an int here, while AllAccountAo carries category as a
     * String.
     */
    public static class PropBean implements Serializable {

        /*
        * 分类*/
        public int category;
        public List<PropDetailBean> propDetails;//详情

    }
}
