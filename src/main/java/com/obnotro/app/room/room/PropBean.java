/*
 * Serializable holder for a prop category, its PropDetailBean list and the owner's uid, appId and
 * userId.
 */
package com.obnotro.app.room.room;

import com.belrivex.tami.common.bean.PropDetailBean;

import java.io.Serializable;
import java.util.List;

public class PropBean implements Serializable {
    public int category;
    public List<PropDetailBean> propDetails;
    public int uid;
    public String appId;
    public String userId;
}
