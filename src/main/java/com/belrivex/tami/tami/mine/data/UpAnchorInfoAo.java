/*
 * BaseAo request with user id, description, covers as one string and a separate mLists list.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

import java.util.List;

public class UpAnchorInfoAo extends BaseAo {
    public String userId;
    public String  description;
    public String covers;


    public List<String> mLists;
}
