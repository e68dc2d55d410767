package com.obnotro.app.room.gift.wish;

import com.belrivex.tami.common.bean.WishGiftBean;

import java.io.Serializable;
import java.util.List;

/**
 * The room owner's wish gifts with what has been sent of each.
 */
public class WishGiftAndSupportBean implements Serializable {
    public List<WishGiftBean> wishGiftList;

}
